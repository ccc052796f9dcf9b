// Stand-in for the IDE host: SelectablePanel
package com.intellij.ui.popup.list;

public class SelectablePanel extends javax.swing.JPanel {
  public void setOpaque(boolean a0) {
  }
  public void setSelectionInsets(com.intellij.util.ui.JBInsets a0) {
  }
  public static SelectablePanel wrap(javax.swing.JPanel a0) {
    return null;
  }
  public void setSelectionColor(java.lang.Object a0) {
  }
  public void setBackground(java.lang.Object a0) {
  }
  public void setBorder(java.lang.Object a0) {
  }
}
