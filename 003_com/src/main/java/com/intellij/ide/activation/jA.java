package com.intellij.ide.activation;

public class jA extends com.intellij.openapi.ui.DialogWrapper {
  public jA(long a0, com.intellij.ide.activation.jS a1) {
    super(true);
  }
  protected javax.swing.JComponent createCenterPanel() {
    return null;
  }
}
