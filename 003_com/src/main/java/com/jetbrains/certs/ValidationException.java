package com.jetbrains.certs;

public class ValidationException extends RuntimeException {
  public ValidationException(com.jetbrains.certs.CertificateValidator source, String message) {
    super(message);
  }
}
