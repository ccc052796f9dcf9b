// Stand-in for the IDE host: PluginManagerCore
package com.intellij.ide.plugins;

public class PluginManagerCore {
  /** The stand-in always runs from built classes, never from the host's own sources. */
  public static boolean isRunningFromSources() {
    return false;
  }
}
