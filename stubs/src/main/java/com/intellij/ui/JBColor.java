// Stand-in for the IDE host: a colour with a light and a dark variant (the light one is used here)
package com.intellij.ui;

import java.awt.Color;
import javax.swing.UIManager;

public class JBColor extends Color {
  public static final JBColor GRAY = new JBColor(Color.GRAY, Color.GRAY);
  public static final JBColor PINK = new JBColor(Color.PINK, Color.PINK);
  public static final JBColor MAGENTA = new JBColor(Color.MAGENTA, Color.MAGENTA);

  public JBColor(int regular, int dark) {
    super(regular, true);
  }

  public JBColor(Color regular, Color dark) {
    super(regular.getRGB(), true);
  }

  public static JBColor namedColor(String name, Color fallback) {
    Color color = UIManager.getColor(name);
    Color chosen = color != null ? color : fallback;
    return chosen instanceof JBColor jb ? jb : new JBColor(chosen, chosen);
  }

  public static final JBColor PanelBackground = new JBColor(Color.WHITE, Color.DARK_GRAY) {
    @Override
    public int getRGB() {
      return background().getRGB();
    }
  };

  public static Color foreground() {
    Color color = UIManager.getColor("Label.foreground");
    return color != null ? color : Color.BLACK;
  }

  public static Color border() {
    return Color.LIGHT_GRAY;
  }

  public static Color background() {
    Color color = UIManager.getColor("Panel.background");
    return color != null ? color : Color.WHITE;
  }
}
