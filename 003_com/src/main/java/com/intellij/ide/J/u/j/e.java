package com.intellij.ide.J.u.j;

public class e<T> extends com.intellij.ui.components.JBPanel {
  public e(long a0, com.intellij.ide.J.u.J.jV a1, int a2) {
  }
  javax.swing.JPanel j_5(long a0) {
    return null;
  }
}
