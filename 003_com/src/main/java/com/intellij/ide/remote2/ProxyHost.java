package com.intellij.ide.remote2;

public class ProxyHost {
  public static boolean isInitialized() {
    return false;
  }
  public static boolean isEnabled() {
    return false;
  }
  public static boolean isPrimaryPath() {
    return false;
  }
  public static boolean isAlternatePath() {
    return false;
  }
}
