// Stand-in for the IDE host: the IDE toolkit's mouse peer, the component under the pointer
package com.intellij.platform.impl.toolkit;

import java.awt.Component;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Window;
import javax.swing.SwingUtilities;

public final class IdeMouseInfoPeer {
  public static Component getComponentUnderCursor() {
    PointerInfo info = MouseInfo.getPointerInfo();
    if (info == null) return null;
    for (Window window : Window.getWindows()) {
      if (!window.isShowing()) continue;
      Point p = new Point(info.getLocation());
      SwingUtilities.convertPointFromScreen(p, window);
      if (window.contains(p)) return SwingUtilities.getDeepestComponentAt(window, p.x, p.y);
    }
    return null;
  }
}
