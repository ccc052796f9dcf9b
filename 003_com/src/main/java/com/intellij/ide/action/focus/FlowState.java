package com.intellij.ide.action.focus;

public class FlowState {
  public static int mode() {
    return 0;
  }
  public static int variant() {
    return 0;
  }
}
