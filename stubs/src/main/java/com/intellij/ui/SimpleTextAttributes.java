// Stand-in for the IDE host: style and colour of a text fragment
package com.intellij.ui;

import java.awt.Color;

public class SimpleTextAttributes {
  public static final int STYLE_PLAIN = 0;
  public static final SimpleTextAttributes REGULAR_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, null);
  public static final SimpleTextAttributes GRAY_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, Color.GRAY);

  public SimpleTextAttributes(int style, Color fgColor) {
  }
}
