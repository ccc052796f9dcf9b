// Stand-in for the IDE host: the appearance settings (help tooltips set by the property "ide.help.tooltip.enabled")
package com.intellij.ide.ui;

public class UISettings {
  public static boolean isIdeHelpTooltipEnabled() {
    return Boolean.parseBoolean(System.getProperty("ide.help.tooltip.enabled", "true"));
  }
}
