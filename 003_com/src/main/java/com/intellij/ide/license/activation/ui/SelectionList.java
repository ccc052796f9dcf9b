package com.intellij.ide.license.activation.ui;

public class SelectionList {
  public SelectionList(javax.swing.DefaultListModel a0, com.intellij.ide.activation.PluginListData a1, long a2) {
  }
  public Object setSelectionMode(int a0) {
    return null;
  }
  public Object setExpandableItemsEnabled(boolean a0) {
    return null;
  }
  public Object getAccessibleContext() {
    return null;
  }
  public Object getSelectionModel() {
    return null;
  }
  public Object getSelectedValue() {
    return null;
  }
  public Object setSelectedValue(com.intellij.ide.license.ClientContext a0, boolean a1) {
    return null;
  }
  public Object setSelectedIndex(int a0) {
    return null;
  }
}
