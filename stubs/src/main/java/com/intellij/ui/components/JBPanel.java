// Stand-in for the IDE host: JBPanel
package com.intellij.ui.components;

public class JBPanel<T> extends javax.swing.JPanel {
  public JBPanel(java.awt.LayoutManager layout) {
    super(layout);
  }
  public JBPanel() {
  }
}
