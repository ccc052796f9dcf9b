// Stand-in for the IDE host: an action with its template presentation.
package com.intellij.openapi.actionSystem;

public abstract class AnAction {
  private final Presentation templatePresentation;

  protected AnAction() {
    this(null);
  }

  protected AnAction(String text) {
    templatePresentation = new Presentation(text);
  }

  public final Presentation getTemplatePresentation() {
    return templatePresentation;
  }

  public ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.EDT;
  }

  public void update(AnActionEvent e) {
  }

  public abstract void actionPerformed(AnActionEvent e);
}
