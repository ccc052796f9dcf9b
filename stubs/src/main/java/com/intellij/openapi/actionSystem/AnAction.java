// Stand-in for the IDE host: an action, registered as <action id="..." class="..."/>.
package com.intellij.openapi.actionSystem;

public abstract class AnAction {
  protected AnAction() {
  }

  protected AnAction(String text) {
  }

  public abstract void actionPerformed(AnActionEvent e);

  public void update(AnActionEvent e) {
  }

  public ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.EDT;
  }
}
