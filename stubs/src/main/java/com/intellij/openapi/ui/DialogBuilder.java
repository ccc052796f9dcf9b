// Stand-in for the IDE host: builds a simple dialog from a centre panel, a title and OK/Cancel actions.
package com.intellij.openapi.ui;

import javax.swing.JComponent;

public class DialogBuilder {
  public void setCenterPanel(JComponent centerPanel) {
  }

  public void setTitle(String title) {
  }

  public CustomizableAction addOkAction() {
    return new CustomizableAction();
  }

  public CustomizableAction addCancelAction() {
    return new CustomizableAction();
  }

  public static class CustomizableAction {
    public void setText(String text) {
    }
  }
}
