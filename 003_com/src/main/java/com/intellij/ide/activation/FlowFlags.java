package com.intellij.ide.activation;

public class FlowFlags {
  public static int mode() {
    return 0;
  }
  public static int variant() {
    return 0;
  }
}
