package com.intellij.ide.options.ui;

public class ContentView extends java.awt.Component {
  public static boolean isSuspended() {
    return false;
  }
  public static boolean isActive() {
    return false;
  }
}
