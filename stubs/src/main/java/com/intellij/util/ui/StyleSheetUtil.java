// Stand-in for the IDE host: StyleSheetUtil
package com.intellij.util.ui;

import javax.swing.text.html.StyleSheet;

public class StyleSheetUtil {
  public static StyleSheet getDefaultStyleSheet() {
    return null;
  }
  public static Object loadStyleSheet(java.lang.String a0) {
    return null;
  }
}
