package com.intellij.ide.ui;

public class InProductNotificationDialog {
  public InProductNotificationDialog(Object a0, int a1, long a2) {
  }
  public void show() {
  }
  public void handleAction() {
  }
  public static boolean enabled() {
    return false;
  }
}
