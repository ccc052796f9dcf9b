package com.intellij.ide.options.ui;

public class FeatureFlags<T> extends com.intellij.ui.components.JBPanel {
  public FeatureFlags(com.intellij.ide.action.focus.ActionModel a0, long a1) {
  }
  void initLayout(long a0) {
  }
  public static boolean primaryFlag() {
    return false;
  }
  public static boolean secondaryFlag() {
    return false;
  }
  public static boolean isAlternate() {
    return false;
  }
  public static boolean isSet() {
    return false;
  }
}
