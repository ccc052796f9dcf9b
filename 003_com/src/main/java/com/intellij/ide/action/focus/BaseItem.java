package com.intellij.ide.action.focus;

public class BaseItem extends javax.swing.AbstractAction {
  public void actionPerformed(java.awt.event.ActionEvent event) {
  }
  public BaseItem(com.intellij.ide.action.focus.FeedbackActions a0, java.lang.String a1) {
  }
}
