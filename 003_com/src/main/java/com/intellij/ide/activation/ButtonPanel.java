package com.intellij.ide.activation;

public class ButtonPanel extends javax.swing.JPanel {
  public ButtonPanel(long a0, com.intellij.ide.action.focus.Listener a1, int a2) {
  }
}
