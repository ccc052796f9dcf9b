package com.intellij.ide.remote2;

public class Flags {
  public static boolean isActive() {
    return false;
  }
  public static boolean isReady() {
    return false;
  }
  public static boolean isBypassed() {
    return false;
  }
  public static boolean isEnabled() {
    return false;
  }
}
