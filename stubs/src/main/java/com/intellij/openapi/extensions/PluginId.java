// Stand-in for the IDE host: PluginId
package com.intellij.openapi.extensions;

public class PluginId {
}
