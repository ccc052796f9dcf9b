// Stand-in for the IDE host: the new-UI value of the running session.
package com.intellij.ui;

public final class NewUiValue {
  static volatile Boolean override;

  private NewUiValue() {
  }

  public static void overrideNewUiForOneRemDevSession(boolean value) {
    override = value;
  }
}
