package com.intellij.ide.license.activation.ui;

public class BasePanel<T> extends com.intellij.ui.components.JBPanel {
  public BasePanel(com.intellij.ide.activation.CardContext a0, com.intellij.ide.action.focus.Listener a1, long a2, int a3) {
  }
  void initComponents(long a0) {
  }
  public void notifyListener(long a0, int a1) {
  }
}
