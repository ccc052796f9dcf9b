package com.intellij.ide.license.activation.ui;

public class BasePanel<T> {
  public BasePanel(com.intellij.ide.activation.CardContext a0, com.intellij.ide.action.focus.Listener a1, long a2, int a3) {
  }
  protected void initComponents(long a0) {
  }
  public void removeNotify() {
  }
  public void notifyListener(long a0, int a1) {
  }
}
