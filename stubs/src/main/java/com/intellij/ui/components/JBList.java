// Stand-in for the IDE host: JBList, a Swing list
package com.intellij.ui.components;

public class JBList<E> extends javax.swing.JList<E> {
  public JBList(javax.swing.ListModel<E> model) {
    super(model);
  }
  public void setExpandableItemsEnabled(boolean enabled) {
  }
}
