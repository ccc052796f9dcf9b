package com.intellij.ide.action.focus;

public class Callback<T> {
  public static int flag() {
    return 0;
  }
}
