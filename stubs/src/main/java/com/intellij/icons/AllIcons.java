// Stand-in for the IDE host: the platform's icons (plain small colored squares here)
package com.intellij.icons;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class AllIcons {
  private AllIcons() {
  }

  private static Icon square(Color color) {
    BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    Graphics g = image.getGraphics();
    g.setColor(color);
    g.fillRect(2, 2, 12, 12);
    g.dispose();
    return new ImageIcon(image);
  }

  public static final class Nodes {
    public static final Icon Class = square(Color.BLUE);
    public static final Icon Function = square(Color.RED);
    public static final Icon Variable = square(Color.ORANGE);
    public static final Icon Parameter = square(Color.YELLOW);
    public static final Icon Property = square(Color.MAGENTA);

    private Nodes() {
    }
  }
}
