// Stand-in for the IDE host: which UI (new or classic) is on; the value is the one last set.
package com.intellij.ui;

public abstract class ExperimentalUI {
  private static volatile boolean newUI = true;

  public static boolean isNewUI() {
    return newUI;
  }

  public static void setNewUI(boolean value) {
    newUI = value;
  }
}
