package com.intellij.ide.options.ui;

public class SettingsBundle {
  public static String message(java.lang.String a0) {
    return null;
  }
}
