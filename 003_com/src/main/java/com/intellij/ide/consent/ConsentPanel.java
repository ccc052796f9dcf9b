package com.intellij.ide.consent;

public class ConsentPanel extends com.intellij.openapi.ui.DialogWrapper {
  public ConsentPanel(com.intellij.ide.consent.EventSource a0, com.intellij.ide.consent.ConsentContext a1, long a2, java.lang.String a3, int a4) {
    super(true);
  }
  protected javax.swing.JComponent createCenterPanel() {
    return null;
  }
}
