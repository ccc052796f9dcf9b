package com.intellij.ide.remote2;

public class Signal extends RuntimeException {
  public Signal() {
  }
  public Signal(String message) {
    super(message);
  }
  public Signal(String message, Throwable cause) {
    super(message, cause);
  }
  public Signal(Throwable cause) {
    super(cause);
  }
}
