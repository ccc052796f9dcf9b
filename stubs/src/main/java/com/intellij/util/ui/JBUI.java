// Stand-in for the IDE host: UI sizes, borders, fonts and theme values (no screen scaling here)
package com.intellij.util.ui;

import java.awt.Color;
import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class JBUI {
  public static int scale(int value) {
    return value;
  }

  public static JBDimension size(int width, int height) {
    return new JBDimension(width, height);
  }

  public static JBInsets insets(int vertical, int horizontal) {
    return new JBInsets(vertical, horizontal, vertical, horizontal);
  }

  public static class CurrentTheme {
    public static class StatusBar {
      public static class Widget {
        public static String borderName() {
          return "StatusBar.Widget.border";
        }

        public static String iconBorderName() {
          return "StatusBar.Widget.iconBorder";
        }
      }
    }

    public static class Popup {
      public static class Selection {
        public static final JBValue ARC = new JBValue(8);
        public static final JBValue LEFT_RIGHT_INSET = new JBValue(12);
      }
    }

    public static class MainToolbar {
      public static class Dropdown {
        public static java.awt.Insets borderInsets() {
          return new JBInsets(3, 5, 3, 3);
        }
      }

      public static class Button {
        public static JBValue hoverArc() {
          return new JBValue(8);
        }
      }
    }

    public static class LicenseDialog {
      public static Color getSeparatorColor() {
        return Color.LIGHT_GRAY;
      }
    }
  }

  /** A theme number. */
  public static class JBValue {
    private final int value;

    public JBValue(int value) {
      this.value = value;
    }

    public int get() {
      return value;
    }

    public float getFloat() {
      return value;
    }
  }

  public static class Borders {
    public static Border empty(int top, int left, int bottom, int right) {
      return BorderFactory.createEmptyBorder(top, left, bottom, right);
    }

    public static Border empty(int vertical, int horizontal) {
      return empty(vertical, horizontal, vertical, horizontal);
    }

    public static Border empty(JBInsets insets) {
      return empty(insets.top, insets.left, insets.bottom, insets.right);
    }

    public static Border emptyTop(int top) {
      return empty(top, 0, 0, 0);
    }

    public static Border emptyRight(int right) {
      return empty(0, 0, 0, right);
    }

    public static Border customLine(Color color, int top, int left, int bottom, int right) {
      return BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }

    public static Border compound(Border outside, Border inside) {
      return BorderFactory.createCompoundBorder(outside, inside);
    }
  }

  public static class Fonts {
    public static JBFont label() {
      return JBFont.regular();
    }

    public static JBFont smallFont() {
      return JBFont.regular().lessOn(2f);
    }
  }
}
