package com.jetbrains.codeWithMe.crypto;

public class ConnectorE<T> {
  public ConnectorE(T digest, com.jetbrains.internal.crypto.vendor.lib.structures.AlgorithmId algorithm) {
  }
}
