// Stand-in for the IDE host: the screen scale of a component (1 here)
package com.intellij.ui.scale;

import java.awt.Component;

public class ScaleContext {
  public static ScaleContext create(Component component) {
    return new ScaleContext();
  }

  public static ScaleContext create() {
    return new ScaleContext();
  }
}
