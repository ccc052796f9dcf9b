package com.jetbrains.ls.responses;

public class EncodedAsset {
  public EncodedAsset(java.lang.String a0) {
  }
}
