package com.intellij.ide.activation;

public class ModeFlags {
  public static int current() {
    return 0;
  }
  public static int next() {
    return 0;
  }
  public static void set(int a0) {
  }
}
