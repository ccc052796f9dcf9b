// Stand-in for the IDE host: the application's icon (an empty one of the asked size here)
package com.intellij.ui;

import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import com.intellij.ui.scale.ScaleContext;

public class AppUIUtil {
  public static Icon loadApplicationIcon(ScaleContext context, int size) {
    return new ImageIcon(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB));
  }

  /** The fractional-metrics hint for the UI text (the editor's one here). */
  public static Object getAdjustedFractionalMetricsValue() {
    return com.intellij.ide.ui.UISettings.getEditorFractionalMetricsHint();
  }

  /** Runs the code on the event dispatch thread. */
  public static void invokeOnEdt(Runnable runnable) {
    com.intellij.util.ui.UIUtil.invokeLaterIfNeeded(runnable);
  }
}
