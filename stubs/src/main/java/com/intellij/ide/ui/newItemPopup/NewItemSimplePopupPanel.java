// Stand-in for the IDE host: the panel of a "new item" popup (a name field, maybe a list of kinds) and the action that applies it.
package com.intellij.ide.ui.newItemPopup;

import com.intellij.util.Consumer;

import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.event.InputEvent;

public class NewItemSimplePopupPanel extends JPanel {
  private final Consumer<? super InputEvent> applyAction = e -> { };

  public NewItemSimplePopupPanel() {
    super(new BorderLayout());
  }

  public Consumer<? super InputEvent> getApplyAction() {
    return applyAction;
  }
}
