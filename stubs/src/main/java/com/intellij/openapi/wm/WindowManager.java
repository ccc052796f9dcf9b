// Stand-in for the IDE host: WindowManager (the application's windows, as Swing's focus manager knows them)
package com.intellij.openapi.wm;

import java.awt.KeyboardFocusManager;
import java.awt.Window;

public class WindowManager {
  private static final WindowManager instance = new WindowManager();

  public static WindowManager getInstance() {
    return instance;
  }

  public Window getMostRecentFocusedWindow() {
    KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    Window window = focusManager.getFocusedWindow();
    return window != null ? window : focusManager.getActiveWindow();
  }
}
