// Stand-in for the IDE host: the IDE toolkit's graphics environment, its screens
package com.intellij.platform.impl.toolkit;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

public class IdeGraphicsEnvironment {
  private static final IdeGraphicsEnvironment INSTANCE = new IdeGraphicsEnvironment();

  public static IdeGraphicsEnvironment getInstance() {
    return INSTANCE;
  }

  /** The configuration of the screen that holds most of [r]; the default screen's when none does. */
  public GraphicsConfiguration findGraphicsConfigurationFor(Rectangle r) {
    GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
    GraphicsConfiguration best = env.getDefaultScreenDevice().getDefaultConfiguration();
    long bestArea = 0;
    for (GraphicsDevice device : env.getScreenDevices()) {
      Rectangle common = device.getDefaultConfiguration().getBounds().intersection(r);
      long area = common.isEmpty() ? 0 : (long)common.width * common.height;
      if (area > bestArea) {
        bestArea = area;
        best = device.getDefaultConfiguration();
      }
    }
    return best;
  }
}
