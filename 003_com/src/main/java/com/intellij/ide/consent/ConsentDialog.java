package com.intellij.ide.consent;

public class ConsentDialog extends com.intellij.openapi.ui.DialogWrapper {
  public ConsentDialog(java.lang.String a0, long a1, com.intellij.ide.gdpr.Consent a2) {
    super(true);
  }
  protected javax.swing.JComponent createCenterPanel() {
    return null;
  }
}
