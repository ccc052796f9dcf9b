// Stand-in for the IDE host: PluginLogoApi
package com.intellij.ide.plugins.newui;

import javax.swing.Icon;

public class PluginLogoApi {
  public static Icon getIcon(com.intellij.ide.plugins.IdeaPluginDescriptor a0, int a1, int a2, Object a3) {
    return null;
  }
}
