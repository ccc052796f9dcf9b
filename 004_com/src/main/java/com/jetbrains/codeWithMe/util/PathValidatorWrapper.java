package com.jetbrains.codeWithMe.util;

import java.security.Provider;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorSpi;

/** A {@link CertPathValidator} over a given provider implementation, made by {@link CertificatePathValidator}. */
final class PathValidatorWrapper extends CertPathValidator {
  PathValidatorWrapper(CertificatePathValidator owner, CertPathValidatorSpi spi, Provider provider, String algorithm) {
    super(spi, provider, algorithm);
  }
}
