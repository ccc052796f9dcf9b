// Stand-in for the IDE host: a group of actions.
package com.intellij.openapi.actionSystem;

public abstract class ActionGroup extends AnAction {
  protected ActionGroup() {
  }

  protected ActionGroup(String text) {
    super(text);
  }

  public abstract AnAction[] getChildren(AnActionEvent e);

  @Override
  public void actionPerformed(AnActionEvent e) {
  }
}
