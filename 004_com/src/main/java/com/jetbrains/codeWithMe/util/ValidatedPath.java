package com.jetbrains.codeWithMe.util;

import java.security.cert.CertPath;
import java.security.cert.X509Certificate;

/** The certificate that validated and the path that was built for it. */
public final class ValidatedPath {
  private final X509Certificate certificate;
  private final CertPath path;

  public ValidatedPath(X509Certificate certificate, CertPath path) {
    this.certificate = certificate;
    this.path = path;
  }

  public X509Certificate getCertificate() {
    return certificate;
  }

  public CertPath getPath() {
    return path;
  }
}
