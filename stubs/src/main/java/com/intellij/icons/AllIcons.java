// Stand-in for the IDE host: the platform's icons (empty placeholders of icon size here)
package com.intellij.icons;

import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class AllIcons {
  private static Icon icon() {
    return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }

  public static class Ide {
    public static final Icon External_link_arrow = icon();
  }

  public static class Plugins {
    public static final Icon PluginLogo = icon();
    public static final Icon Disabled = icon();
  }

  public static class Actions {
    public static final Icon Back = icon();
  }

  public static class General {
    public static final Icon ArrowRight = icon();
    public static final Icon ArrowDown = icon();
  }
}
