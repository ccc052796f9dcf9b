package com.intellij.ide.activation;

public class ContentPanel extends javax.swing.JComponent implements com.intellij.openapi.Disposable {
  public void dispose() {
  }
  public ContentPanel(com.intellij.ide.activation.PluginListData a0, long a1, com.intellij.ide.activation.SettingsDialog a2) {
  }
  public void setBorder(java.lang.Object a0) {
  }
}
