// Stand-in for the IDE host: sets up mnemonics of a window's components (none to set up here)
package com.intellij.openapi;

import java.awt.Component;

public final class MnemonicHelper {
  private MnemonicHelper() {
  }

  public static void init(Component root) {
  }
}
