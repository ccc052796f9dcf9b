// Stand-in for the IDE host: how an action button paints its background
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.ActionButtonComponent;

import javax.swing.JComponent;
import java.awt.Color;
import java.awt.Graphics;

public class ActionButtonLook {
  public static final ActionButtonLook SYSTEM_LOOK = new ActionButtonLook();

  public <T extends JComponent & ActionButtonComponent> void paintBackground(Graphics g, T component) {
    int state = component.getPopState();
    if (state == ActionButtonComponent.NORMAL) return;
    g.setColor(state == ActionButtonComponent.PUSHED ? Color.GRAY : Color.LIGHT_GRAY);
    g.fillRect(0, 0, component.getWidth(), component.getHeight());
  }

  public void updateUI() {
  }
}
