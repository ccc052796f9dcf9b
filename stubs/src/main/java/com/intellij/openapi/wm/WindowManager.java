// Stand-in for the IDE host: WindowManager
package com.intellij.openapi.wm;

import java.awt.Window;

public class WindowManager {
  public static Window getInstance() {
    return null;
  }
}
