// Stand-in for the IDE host: a panel built by the UI DSL.
package com.intellij.openapi.ui;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class DialogPanel extends JPanel {
  public DialogPanel() {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
  }
}
