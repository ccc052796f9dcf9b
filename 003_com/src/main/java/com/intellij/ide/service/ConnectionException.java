package com.intellij.ide.service;

public class ConnectionException extends RuntimeException {
  public ConnectionException() {
  }
  public ConnectionException(String message) {
    super(message);
  }
  public ConnectionException(String message, Throwable cause) {
    super(message, cause);
  }
  public ConnectionException(Throwable cause) {
    super(cause);
  }
}
