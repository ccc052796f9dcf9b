package com.jetbrains.codeWithMe.util;

import java.security.Provider;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderSpi;

/** A {@link CertPathBuilder} over a given provider implementation, made by {@link CertificatePathValidator}. */
final class PathBuilderWrapper extends CertPathBuilder {
  PathBuilderWrapper(CertificatePathValidator owner, CertPathBuilderSpi spi, Provider provider, String algorithm) {
    super(spi, provider, algorithm);
  }
}
