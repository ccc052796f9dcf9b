// Stand-in for the IDE host: PluginId
package com.intellij.openapi.extensions;

public class PluginId {
  private final String idString;

  private PluginId(String idString) {
    this.idString = idString;
  }

  public static PluginId getId(String idString) {
    return new PluginId(idString);
  }
}
