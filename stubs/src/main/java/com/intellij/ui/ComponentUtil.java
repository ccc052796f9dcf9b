// Stand-in for the IDE host: component helpers (window header decoration is the look and feel's own here)
package com.intellij.ui;

import javax.swing.JRootPane;

public final class ComponentUtil {
  private ComponentUtil() {
  }

  public static void decorateWindowHeader(JRootPane rootPane) {
  }
}
