package com.intellij.ide.action.focus;

public class FlowGuard {
  public static int primary() {
    return 0;
  }
  public static int secondary() {
    return 0;
  }
}
