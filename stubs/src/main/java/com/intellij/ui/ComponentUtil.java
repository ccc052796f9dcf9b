// Stand-in for the IDE host: component helpers (window header decoration is the look and feel's own here)
package com.intellij.ui;

import javax.swing.JRootPane;

public final class ComponentUtil {
  private ComponentUtil() {
  }

  public static void decorateWindowHeader(JRootPane rootPane) {
  }

  /** The nearest parent (or the component itself) of the class. */
  public static <T> T getParentOfType(Class<? extends T> type, java.awt.Component component) {
    for (java.awt.Component c = component; c != null; c = c.getParent()) {
      if (type.isInstance(c)) return type.cast(c);
    }
    return null;
  }
}
