// Stand-in for the IDE host: the panel around a tool window's content.
package com.intellij.openapi.wm.impl;

import javax.swing.JPanel;
import java.awt.BorderLayout;

public abstract class InternalDecorator extends JPanel {
  protected InternalDecorator() {
    super(new BorderLayout());
  }
}
