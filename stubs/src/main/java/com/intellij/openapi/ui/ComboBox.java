// Stand-in for the IDE host: a combo box.
package com.intellij.openapi.ui;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ComboBox<E> extends JComboBox<E> {
  public ComboBox() {
    super(new DefaultComboBoxModel<>());
  }

  public ComboBox(E[] items) {
    super(items);
  }

  public ComboBox(ComboBoxModel<E> model) {
    super(model);
  }
}
