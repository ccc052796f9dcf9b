package com.intellij.ide.action.focus;

public class SettingItem {
  public Object getName() {
    return null;
  }
  public boolean getId() {
    return false;
  }
}
