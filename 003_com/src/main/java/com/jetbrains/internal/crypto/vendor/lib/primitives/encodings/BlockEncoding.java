package com.jetbrains.internal.crypto.vendor.lib.primitives.encodings;

public class BlockEncoding {
  public BlockEncoding(com.jetbrains.internal.crypto.vendor.lib.primitives.engines.BlockEngine a0, long a1) {
  }
}
