// Stand-in for the IDE host: a tab of a tool window.
package com.intellij.ui.content;

import javax.swing.JComponent;

public interface Content {
  JComponent getComponent();

  default String getDisplayName() {
    return null;
  }
}
