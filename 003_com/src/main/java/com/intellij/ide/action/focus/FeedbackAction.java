package com.intellij.ide.action.focus;

public class FeedbackAction extends javax.swing.AbstractAction {
  public void actionPerformed(java.awt.event.ActionEvent event) {
  }
  public FeedbackAction(com.intellij.ide.action.focus.FeedbackActions a0, java.lang.String a1) {
  }
}
