package com.jetbrains.security.model.crypto.engine.rsa.params;

public class RSAPublicKeyParametersImpl {
  public RSAPublicKeyParametersImpl(boolean a0, java.math.BigInteger a1, java.math.BigInteger a2, long a3, int a4) {
  }
}
