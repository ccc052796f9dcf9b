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

  public void setIcon(Icon icon, int layer) {
    setIcon(icon, layer, 0, 0);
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
}
