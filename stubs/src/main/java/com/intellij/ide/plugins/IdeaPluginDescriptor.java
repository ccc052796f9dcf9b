// Stand-in for the IDE host: a loaded plug-in's descriptor
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

public interface IdeaPluginDescriptor {
  PluginId getPluginId();

  String getProductCode();

  boolean isEnabled();
}
