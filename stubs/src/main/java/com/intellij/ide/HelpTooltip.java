// Stand-in for the IDE host: the help tooltip of a component (shown as its plain tooltip text here)
package com.intellij.ide;

import javax.swing.JComponent;
import java.awt.Component;

public class HelpTooltip {
  private String description;

  public HelpTooltip setDescription(String description) {
    this.description = description;
    return this;
  }

  public void installOn(JComponent component) {
    component.setToolTipText(description);
  }

  public static void dispose(Component component) {
    if (component instanceof JComponent jc) jc.setToolTipText(null);
  }

  public static void hide(Component component) {
  }
}
