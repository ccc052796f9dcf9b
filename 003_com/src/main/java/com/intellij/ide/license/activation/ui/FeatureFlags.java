package com.intellij.ide.license.activation.ui;

public class FeatureFlags {
  public static boolean isBypassed() {
    return false;
  }
  public static boolean isEnabled() {
    return false;
  }
}
