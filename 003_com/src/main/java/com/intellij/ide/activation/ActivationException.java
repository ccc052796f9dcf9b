package com.intellij.ide.activation;

public class ActivationException extends RuntimeException {
  public ActivationException() {
  }
  public ActivationException(String message) {
    super(message);
  }
  public ActivationException(String message, Throwable cause) {
    super(message, cause);
  }
  public ActivationException(Throwable cause) {
    super(cause);
  }
}
