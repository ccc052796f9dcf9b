package com.jetbrains.internal.crypto.vendor.lib.structures.records;

public class AlgorithmSpec {
  public AlgorithmSpec(com.jetbrains.internal.crypto.vendor.lib.structures.AlgorithmId a0, long a1, com.jetbrains.internal.crypto.vendor.lib.structures.EncodableValue a2, int a3) {
  }
}
