// Stand-in for the IDE host: HTMLEditorKitBuilder
package com.intellij.util.ui;

import javax.swing.text.html.StyleSheet;

public class HTMLEditorKitBuilder {
  public Object withStyleSheet(javax.swing.text.html.StyleSheet a0) {
    return null;
  }
}
