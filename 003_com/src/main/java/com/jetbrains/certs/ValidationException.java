package com.jetbrains.certs;

public class ValidationException extends RuntimeException {
  public ValidationException() {
  }
  public ValidationException(String message) {
    super(message);
  }
  public ValidationException(String message, Throwable cause) {
    super(message, cause);
  }
  public ValidationException(Throwable cause) {
    super(cause);
  }
  public ValidationException(com.jetbrains.certs.CertificateValidator source, String message) {
    super(message);
  }
}
