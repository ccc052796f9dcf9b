// Stand-in for the IDE host: builds a form of labeled rows.
package com.intellij.util.ui;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class FormBuilder {
  private final JPanel panel = new JPanel(new GridBagLayout());
  private int row;

  public static FormBuilder createFormBuilder() {
    return new FormBuilder();
  }

  public FormBuilder addLabeledComponent(String label, JComponent component) {
    return addLabeledComponent(new JLabel(label), component);
  }

  public FormBuilder addLabeledComponent(JComponent label, JComponent component) {
    GridBagConstraints c = new GridBagConstraints();
    c.gridy = row++;
    c.gridx = 0;
    c.anchor = GridBagConstraints.WEST;
    panel.add(label, c);
    c.gridx = 1;
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    panel.add(component, c);
    return this;
  }

  public JPanel getPanel() {
    return panel;
  }
}
