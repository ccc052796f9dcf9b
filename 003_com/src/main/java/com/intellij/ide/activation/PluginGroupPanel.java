package com.intellij.ide.activation;

public class PluginGroupPanel extends javax.swing.JPanel {
  public PluginGroupPanel(com.intellij.ide.activation.PluginListCellRenderer a0, java.awt.BorderLayout a1) {
  }
}
