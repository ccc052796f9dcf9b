// Stand-in for the IDE host: whether a screen reader is on (set by the property "ide.support.screenreaders.enabled")
package com.intellij.util.ui.accessibility;

public final class ScreenReader {
  public static boolean isActive() {
    return Boolean.getBoolean("ide.support.screenreaders.enabled");
  }
}
