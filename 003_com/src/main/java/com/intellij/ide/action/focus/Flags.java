package com.intellij.ide.action.focus;

public class Flags {
  public static int value() {
    return 0;
  }
}
