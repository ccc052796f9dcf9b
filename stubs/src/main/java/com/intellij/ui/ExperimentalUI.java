// Stand-in for the IDE host: whether the new UI is on (stored setting, with a one-session override).
package com.intellij.ui;

public class ExperimentalUI {
  private static final ExperimentalUI instance = new ExperimentalUI();
  private static volatile boolean newUI = true;

  public static ExperimentalUI getInstance() {
    return instance;
  }

  public static boolean isNewUI() {
    Boolean override = NewUiValue.override;
    return override != null ? override : newUI;
  }

  public static void setNewUI(boolean value) {
    newUI = value;
  }

  /** Stores the value in force (the one-session override included) as the setting; the look and feel follows it. */
  public void saveCurrentValueAndReapplyDefaultLaf() {
    newUI = isNewUI();
  }
}
