// Stand-in for the IDE host: the platform's icons (blank 16x16 images here).
package com.intellij.icons;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.image.BufferedImage;

public final class AllIcons {
  private static Icon icon(String name) {
    ImageIcon icon = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
    icon.setDescription(name);
    return icon;
  }

  public static final class Actions {
    public static final Icon Edit = icon("Edit");
    public static final Icon Back = icon("Back");
    public static final Icon Refresh = icon("Refresh");
  }

  public static final class General {
    public static final Icon BalloonError = icon("BalloonError");
    public static final Icon InspectionsOK = icon("InspectionsOK");
    public static final Icon Warning = icon("Warning");
    public static final Icon ArrowRight = icon("ArrowRight");
    public static final Icon ArrowDown = icon("ArrowDown");
    public static final Icon ContextHelp = icon("ContextHelp");
  }

  public static final class Ide {
    public static final Icon External_link_arrow = icon("External_link_arrow");
  }

  public static final class Plugins {
    public static final Icon PluginLogo = icon("PluginLogo");
    public static final Icon Disabled = icon("Disabled");
  }

  public static final class Debugger {
    public static final Icon Console = icon("Console");
  }

  public static final class Nodes {
    public static final Icon Class = icon("Class");
    public static final Icon Function = icon("Function");
    public static final Icon Variable = icon("Variable");
    public static final Icon Parameter = icon("Parameter");
    public static final Icon Property = icon("Property");
  }
}
