package com.intellij.ide.activation;

public class FlowState {
  public static int current() {
    return 0;
  }
}
