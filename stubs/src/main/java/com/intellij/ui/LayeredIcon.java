// Stand-in for the IDE host: icons painted one over another at offsets
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public class LayeredIcon implements Icon {
  private final Icon[] layers;
  private final int[] xs;
  private final int[] ys;

  public LayeredIcon(int layerCount) {
    layers = new Icon[layerCount];
    xs = new int[layerCount];
    ys = new int[layerCount];
  }

  public void setIcon(Icon icon, int layer, int x, int y) {
    layers[layer] = icon;
    xs[layer] = x;
    ys[layer] = y;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    for (int i = 0; i < layers.length; i++) {
      if (layers[i] != null) layers[i].paintIcon(c, g, x + xs[i], y + ys[i]);
    }
  }

  @Override
  public int getIconWidth() {
    int width = 0;
    for (int i = 0; i < layers.length; i++) if (layers[i] != null) width = Math.max(width, xs[i] + layers[i].getIconWidth());
    return width;
  }

  @Override
  public int getIconHeight() {
    int height = 0;
    for (int i = 0; i < layers.length; i++) if (layers[i] != null) height = Math.max(height, ys[i] + layers[i].getIconHeight());
    return height;
  }

  /** Places the icon in a corner of the first layer: constraint is a SwingConstants position. */
  public void setIcon(Icon icon, int layer, int constraint) {
    int width = layers[0] == null || layer == 0 ? icon.getIconWidth() : layers[0].getIconWidth();
    int height = layers[0] == null || layer == 0 ? icon.getIconHeight() : layers[0].getIconHeight();
    int x = 0;
    int y = 0;
    if (constraint == javax.swing.SwingConstants.NORTH_EAST || constraint == javax.swing.SwingConstants.EAST
        || constraint == javax.swing.SwingConstants.SOUTH_EAST) x = width - icon.getIconWidth();
    if (constraint == javax.swing.SwingConstants.SOUTH_WEST || constraint == javax.swing.SwingConstants.SOUTH
        || constraint == javax.swing.SwingConstants.SOUTH_EAST) y = height - icon.getIconHeight();
    if (constraint == javax.swing.SwingConstants.CENTER || constraint == javax.swing.SwingConstants.NORTH
        || constraint == javax.swing.SwingConstants.SOUTH) x = (width - icon.getIconWidth()) / 2;
    if (constraint == javax.swing.SwingConstants.CENTER || constraint == javax.swing.SwingConstants.EAST
        || constraint == javax.swing.SwingConstants.WEST) y = (height - icon.getIconHeight()) / 2;
    setIcon(icon, layer, x, y);
  }
}
