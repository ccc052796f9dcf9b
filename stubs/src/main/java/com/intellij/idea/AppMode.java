// Stand-in for the IDE host: the mode the application was started in; the value is the one set.
package com.intellij.idea;

public final class AppMode {
  private static volatile boolean remoteDevHost;

  private AppMode() {
  }

  public static boolean isRemoteDevHost() {
    return remoteDevHost;
  }

  public static void setRemoteDevHost(boolean value) {
    remoteDevHost = value;
  }
}
