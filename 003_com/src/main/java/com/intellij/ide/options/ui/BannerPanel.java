package com.intellij.ide.options.ui;

public class BannerPanel<T> extends com.intellij.ui.components.JBPanel {
  public BannerPanel(com.intellij.ide.action.focus.Notification2 a0, long a1, String a2) {
  }
  public BannerPanel(long a0, com.intellij.ide.action.focus.Snapshot a1, int a2) {
  }
  public BannerPanel(long a0, com.intellij.ide.collab.ui.model.SessionItemList a1, int a2) {
  }
  public BannerPanel(long a0, com.intellij.ide.action.focus.Listing a1, int a2) {
  }
  protected boolean isBannerVisible() {
    return false;
  }
  javax.swing.JPanel createContentPanel(long a0) {
    return null;
  }
  int getExtraPadding(long a0, int a1) {
    return 0;
  }
  void setPreferredFocus(javax.swing.JComponent a0) {
  }
  int getGap(long a0, int a1) {
    return 0;
  }
}
