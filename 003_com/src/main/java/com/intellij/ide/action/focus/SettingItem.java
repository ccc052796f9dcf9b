package com.intellij.ide.action.focus;

public class SettingItem {
  public String getName() {
    return null;
  }
  public String getId() {
    return null;
  }
}
