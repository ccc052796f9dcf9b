package com.intellij.ide.activation;

public class j8 extends com.intellij.openapi.ui.DialogWrapper {
  public j8(com.intellij.ide.activation.jS a0, long a1) {
    super(true);
  }
  protected javax.swing.JComponent createCenterPanel() {
    return null;
  }
}
