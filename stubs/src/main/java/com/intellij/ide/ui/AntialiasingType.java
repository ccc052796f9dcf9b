// Stand-in for the IDE host: the text anti-aliasing of the UI and the editor (property "ide.text.antialiasing": greyscale unless set)
package com.intellij.ide.ui;

import java.awt.RenderingHints;

public enum AntialiasingType {
  SUBPIXEL, GREYSCALE, OFF;

  public Object getTextInfo() {
    return switch (this) {
      case SUBPIXEL -> RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB;
      case GREYSCALE -> RenderingHints.VALUE_TEXT_ANTIALIAS_ON;
      case OFF -> RenderingHints.VALUE_TEXT_ANTIALIAS_OFF;
    };
  }

  public static Object getKeyForCurrentScope(boolean inEditor) {
    return valueOf(System.getProperty("ide.text.antialiasing", "GREYSCALE")).getTextInfo();
  }
}
