// Stand-in for the IDE host: the plug-ins the host has loaded (none besides the parts themselves here)
package com.intellij.ide.plugins;

public class PluginManager {
  public static IdeaPluginDescriptor[] getPlugins() {
    return PluginManagerCore.getPlugins();
  }
}
