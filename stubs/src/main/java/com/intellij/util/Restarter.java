// Stand-in for the IDE host: remembers the arguments a restart of the program passes on.
package com.intellij.util;

import java.util.List;

public final class Restarter {
  private static volatile List<String> mainAppArgs = List.of();

  private Restarter() {
  }

  public static void setMainAppArgs(List<String> args) {
    mainAppArgs = List.copyOf(args);
  }
}
