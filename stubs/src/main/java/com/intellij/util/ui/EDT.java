// Stand-in for the IDE host: the event dispatch thread
package com.intellij.util.ui;

import javax.swing.SwingUtilities;

public final class EDT {
  private EDT() {
  }

  public static void assertIsEdt() {
    if (!SwingUtilities.isEventDispatchThread()) throw new IllegalStateException("Access is allowed from the event dispatch thread only");
  }
}
