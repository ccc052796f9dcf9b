// Stand-in for the IDE host: a component with a browse button beside it.
package com.intellij.openapi.ui;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.event.ActionListener;

public class ComponentWithBrowseButton<Comp extends JComponent> extends JPanel {
  private final Comp component;
  private final JButton button = new JButton("...");

  public ComponentWithBrowseButton(Comp component, ActionListener browseActionListener) {
    super(new BorderLayout());
    this.component = component;
    add(component, BorderLayout.CENTER);
    add(button, BorderLayout.EAST);
    if (browseActionListener != null) button.addActionListener(browseActionListener);
  }

  public final Comp getChildComponent() {
    return component;
  }

  public JButton getButton() {
    return button;
  }

  public void setButtonIcon(Icon icon) {
    button.setIcon(icon);
    button.setText(null);
  }

  public void setButtonVisible(boolean visible) {
    button.setVisible(visible);
  }

  /** Listens to the browse button. */
  public void addActionListener(ActionListener listener) {
    button.addActionListener(listener);
  }
}
