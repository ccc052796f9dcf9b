// Stand-in for the IDE host: the icon loader. The stand-in's icons are plain Swing icons, so there is
// nothing to activate.
package com.intellij.ui;

public class IconManager {
  public static void activate(Object provider) {
  }
}
