// Stand-in for the IDE host: DynamicPluginListener
package com.intellij.ide.plugins;

public interface DynamicPluginListener {
  void pluginLoaded(com.intellij.ide.plugins.IdeaPluginDescriptor a0);
  void pluginUnloaded(com.intellij.ide.plugins.IdeaPluginDescriptor a0, boolean a1);
}
