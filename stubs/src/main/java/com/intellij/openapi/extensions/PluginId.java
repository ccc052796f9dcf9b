// Stand-in for the IDE host: PluginId
package com.intellij.openapi.extensions;

public class PluginId {
  private PluginId() {
  }

  public static PluginId getId(String idString) {
    return new PluginId();
  }
}
