// Stand-in for the IDE host: style sheets for HTML panes
package com.intellij.util.ui;

import java.io.IOException;
import java.io.StringReader;
import javax.swing.text.html.StyleSheet;

public class StyleSheetUtil {
  public static StyleSheet getDefaultStyleSheet() {
    return new StyleSheet();
  }

  public static StyleSheet loadStyleSheet(String css) {
    StyleSheet sheet = new StyleSheet();
    try {
      sheet.loadRules(new StringReader(css == null ? "" : css), null);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return sheet;
  }
}
