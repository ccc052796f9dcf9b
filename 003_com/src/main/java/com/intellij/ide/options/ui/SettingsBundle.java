package com.intellij.ide.options.ui;

public class SettingsBundle {
  public static Object message(java.lang.String a0) {
    return null;
  }
}
