package com.intellij.ide.options.ui;

public class BasePanel<T> extends com.intellij.ui.components.JBPanel {
  public BasePanel(com.intellij.ide.activation.ui.PanelConfig a0, com.intellij.ide.action.focus.Action2 a1, long a2, int a3) {
  }
  void setup(long a0) {
  }
  public void notifyChange(long a0, int a1) {
  }
}
