// Stand-in for the IDE host: the appearance settings (help tooltips set by the property "ide.help.tooltip.enabled")
package com.intellij.ide.ui;

public class UISettings {
  public static boolean isIdeHelpTooltipEnabled() {
    return Boolean.parseBoolean(System.getProperty("ide.help.tooltip.enabled", "true"));
  }

  /** The fractional-metrics hint for the editor text (property "ide.editor.fractional.metrics"). */
  public static Object getEditorFractionalMetricsHint() {
    return Boolean.getBoolean("ide.editor.fractional.metrics")
           ? java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_ON : java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_OFF;
  }
}
