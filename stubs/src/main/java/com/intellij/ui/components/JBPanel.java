// Stand-in for the IDE host: JBPanel
package com.intellij.ui.components;

public class JBPanel<T> extends javax.swing.JPanel {
  public JBPanel(java.awt.GridBagLayout a0) {
  }
  public void setLayout(javax.swing.GroupLayout a0) {
  }
  public void removeAll() {
  }
  public void revalidate() {
  }
  public void repaint() {
  }
  public void setVisible(boolean a0) {
  }
  public JBPanel() {
  }
}
