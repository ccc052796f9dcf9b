package com.jetbrains.certs;

public class RevocationException extends RuntimeException {
  public RevocationException() {
  }
  public RevocationException(String message) {
    super(message);
  }
  public RevocationException(String message, Throwable cause) {
    super(message, cause);
  }
  public RevocationException(Throwable cause) {
    super(cause);
  }
  public RevocationException(com.jetbrains.certs.CertificateValidator source, String message) {
    super(message);
  }
}
