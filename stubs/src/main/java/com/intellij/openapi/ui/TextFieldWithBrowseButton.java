// Stand-in for the IDE host: a text field with a browse button beside it.
package com.intellij.openapi.ui;

import com.intellij.ui.components.JBTextField;

import javax.swing.JTextField;

public class TextFieldWithBrowseButton extends ComponentWithBrowseButton<JTextField> {
  public TextFieldWithBrowseButton() {
    super(new JBTextField(), null);
  }

  public JTextField getTextField() {
    return getChildComponent();
  }

  public String getText() {
    return getTextField().getText();
  }

  public void setText(String text) {
    getTextField().setText(text);
  }
}
