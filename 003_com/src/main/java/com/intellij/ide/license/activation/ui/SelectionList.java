package com.intellij.ide.license.activation.ui;

public class SelectionList extends com.intellij.ui.components.JBList<com.intellij.ide.core.ClientContext> {
  public SelectionList(javax.swing.DefaultListModel a0, com.intellij.ide.activation.PluginListData a1, long a2) {
    super(a0);
  }
}
