// Stand-in for the IDE host: an action group holding a list of child actions.
package com.intellij.openapi.actionSystem;

import java.util.ArrayList;
import java.util.List;

public class DefaultActionGroup extends ActionGroup {
  private final List<AnAction> children = new ArrayList<>();

  public DefaultActionGroup() {
  }

  public DefaultActionGroup(String text) {
    super(text);
  }

  public void add(AnAction action) {
    children.add(action);
  }

  @Override
  public AnAction[] getChildren(AnActionEvent e) {
    return children.toArray(new AnAction[0]);
  }
}
