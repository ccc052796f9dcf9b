package com.intellij.ide.remote2;

public class ProxyException extends RuntimeException {
  public ProxyException() {
  }
  public ProxyException(String message) {
    super(message);
  }
  public ProxyException(String message, Throwable cause) {
    super(message, cause);
  }
  public ProxyException(Throwable cause) {
    super(cause);
  }
}
