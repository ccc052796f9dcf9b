package com.jetbrains.certs;

public class RevocationException extends RuntimeException {
  public RevocationException(com.jetbrains.certs.CertificateValidator source, String message) {
    super(message);
  }
}
