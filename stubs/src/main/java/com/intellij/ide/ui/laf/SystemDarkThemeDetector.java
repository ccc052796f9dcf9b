// Stand-in for the IDE host: tells whether the system uses a dark theme (no system to ask here: light)
package com.intellij.ide.ui.laf;

import java.util.function.Consumer;

public abstract class SystemDarkThemeDetector {
  public static SystemDarkThemeDetector createDetector(Consumer<Boolean> syncFunction) {
    return new SystemDarkThemeDetector() {
      @Override
      public boolean isDark() {
        return false;
      }
    };
  }

  public abstract boolean isDark();
}
