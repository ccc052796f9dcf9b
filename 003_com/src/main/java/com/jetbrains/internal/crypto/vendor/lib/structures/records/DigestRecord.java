package com.jetbrains.internal.crypto.vendor.lib.structures.records;

public class DigestRecord {
  public DigestRecord(long a0, com.jetbrains.internal.crypto.vendor.lib.structures.records.AlgorithmSpec a1, byte[] a2, int a3) {
  }
}
