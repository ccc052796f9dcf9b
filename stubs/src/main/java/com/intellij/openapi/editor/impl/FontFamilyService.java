// Stand-in for the IDE host: makes a font of a family, sub-family, style and size
package com.intellij.openapi.editor.impl;

import java.awt.Font;

public final class FontFamilyService {
  public static Font getFont(String family, String regularSubFamily, String boldSubFamily, int style, float size) {
    return new Font(family, style, 1).deriveFont(style, size);
  }
}
