// Stand-in for the IDE host's runtime API: font metrics with fractional advances
package com.jetbrains;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.FontRenderContext;

public final class JBR {
  public static FontMetricsAccessor getFontMetricsAccessor() {
    return new FontMetricsAccessor();
  }

  public static class FontMetricsAccessor {
    public FontMetrics getMetrics(Font font, FontRenderContext context) {
      return new FontMetrics(font) {
        @Override
        public FontRenderContext getFontRenderContext() {
          return context;
        }
      };
    }

    public float codePointWidth(FontMetrics metrics, int codePoint) {
      return (float)metrics.getFont().getStringBounds(new String(Character.toChars(codePoint)), metrics.getFontRenderContext()).getWidth();
    }
  }
}
