package com.jetbrains.codeWithMe.util;

import java.security.Provider;
import java.security.cert.CertStore;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertStoreSpi;

/** A {@link CertStore} over a given provider implementation, made by {@link CertificatePathValidator}. */
final class CertStoreWrapper extends CertStore {
  CertStoreWrapper(CertificatePathValidator owner, CertStoreSpi spi, Provider provider, String type, CertStoreParameters parameters) {
    super(spi, provider, type, parameters);
  }
}
