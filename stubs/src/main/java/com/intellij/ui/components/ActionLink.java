// Stand-in for the IDE host: a link-styled button that runs its action when pressed
package com.intellij.ui.components;

import java.awt.event.ActionListener;
import javax.swing.JButton;

public class ActionLink extends JButton {
  public ActionLink(String text, ActionListener listener) {
    super(text);
    addActionListener(listener);
  }
}
