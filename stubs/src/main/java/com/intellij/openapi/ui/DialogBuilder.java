// Stand-in for the IDE host: builds a simple dialog from a centre panel, a title and OK/Cancel actions.
package com.intellij.openapi.ui;

import javax.swing.JComponent;
import java.util.ArrayList;
import java.util.List;

public class DialogBuilder {
  private JComponent centerPanel;
  private String title;
  private final List<CustomizableAction> actions = new ArrayList<>();

  public void setCenterPanel(JComponent centerPanel) {
    this.centerPanel = centerPanel;
  }

  public JComponent getCenterPanel() {
    return centerPanel;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  public CustomizableAction addOkAction() {
    return add(new CustomizableAction(DialogWrapper.OK_EXIT_CODE));
  }

  public CustomizableAction addCancelAction() {
    return add(new CustomizableAction(DialogWrapper.CANCEL_EXIT_CODE));
  }

  public List<CustomizableAction> getActions() {
    return actions;
  }

  private CustomizableAction add(CustomizableAction action) {
    actions.add(action);
    return action;
  }

  public static class CustomizableAction {
    private final int exitCode;
    private String text;

    CustomizableAction(int exitCode) {
      this.exitCode = exitCode;
    }

    public int getExitCode() {
      return exitCode;
    }

    public String getText() {
      return text;
    }

    public void setText(String text) {
      this.text = text;
    }
  }
}
