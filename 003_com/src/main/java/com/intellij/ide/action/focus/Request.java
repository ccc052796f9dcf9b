package com.intellij.ide.action.focus;

import java.util.List;

public class Request {
  public Object isSelected(java.lang.Object a0) {
    return null;
  }
  public void setSelected(java.lang.Object a0, boolean a1) {
  }
  public static Request ITEMS = null;
  public static Request SHOW_FIRST_ITEM = null;
  public void subscribe(com.intellij.ide.action.focus.Request a0, com.intellij.ide.action.focus.Request a1, java.util.function.Consumer<com.intellij.openapi.util.Pair<java.util.List<com.intellij.ide.action.focus.SettingItem>,java.lang.Boolean>> a2) {
  }
}
