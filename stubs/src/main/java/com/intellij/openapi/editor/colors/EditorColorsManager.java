// Stand-in for the IDE host: the editor colour schemes; the global one carries the editor font preferences
// (family "ide.editor.font.family", default "JetBrains Mono"; size "ide.editor.font.size", default 13)
package com.intellij.openapi.editor.colors;

import com.intellij.util.messages.Topic;

public class EditorColorsManager {
  public static final Topic<EditorColorsListener> TOPIC = new Topic<>("global scheme change", EditorColorsListener.class);
  private static final EditorColorsManager instance = new EditorColorsManager();
  private final EditorColorsScheme globalScheme = new EditorColorsScheme();

  public static EditorColorsManager getInstance() {
    return instance;
  }

  public EditorColorsScheme getGlobalScheme() {
    return globalScheme;
  }

  public static class EditorColorsScheme {
    private final FontPreferences fontPreferences = new FontPreferences();

    public FontPreferences getFontPreferences() {
      return fontPreferences;
    }

    /** The attributes of a key; the stand-in scheme defines none. */
    public com.intellij.openapi.editor.markup.TextAttributes getAttributes(TextAttributesKey key) {
      return null;
    }
  }

  public static class FontPreferences {
    public String getFontFamily() {
      return System.getProperty("ide.editor.font.family", "JetBrains Mono");
    }

    public float getSize2D(String fontFamily) {
      return Float.parseFloat(System.getProperty("ide.editor.font.size", "13"));
    }

    public String getRegularSubFamily() {
      return null;
    }

    public String getBoldSubFamily() {
      return null;
    }
  }
}
