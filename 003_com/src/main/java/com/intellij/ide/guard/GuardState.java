package com.intellij.ide.guard;

public class GuardState {
  public static boolean isEnabled() {
    return false;
  }
}
