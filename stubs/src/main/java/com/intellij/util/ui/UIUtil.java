// Stand-in for the IDE host: UIUtil
package com.intellij.util.ui;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.geom.AffineTransform;

public class UIUtil {
  public static Color toAlpha(Color color, int alpha) {
    Color base = color != null ? color : Color.BLACK;
    return new Color(base.getRed(), base.getGreen(), base.getBlue(), alpha);
  }

  /** True where the default screen scales by 2 or more. */
  public static boolean isRetina() {
    if (GraphicsEnvironment.isHeadless()) return false;
    AffineTransform transform = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
      .getDefaultConfiguration().getDefaultTransform();
    return transform.getScaleX() >= 2.0;
  }
}
