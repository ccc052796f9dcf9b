// Stand-in for the IDE host: the IDE's focus manager over AWT's keyboard focus manager
package com.intellij.openapi.wm;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

public class IdeFocusManager {
  private static final IdeFocusManager GLOBAL = new IdeFocusManager();

  public static IdeFocusManager getGlobalInstance() {
    return GLOBAL;
  }

  public Component getFocusOwner() {
    return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
  }

  /** Moves focus away from the current owner, back to the default (no component). */
  public void requestDefaultFocus(boolean forced) {
    KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
  }
}
