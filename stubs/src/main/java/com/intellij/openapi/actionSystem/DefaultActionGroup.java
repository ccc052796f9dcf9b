// Stand-in for the IDE host: an action group with a plain list of children.
package com.intellij.openapi.actionSystem;

import java.util.ArrayList;
import java.util.List;

public class DefaultActionGroup extends ActionGroup {
  private final List<AnAction> children = new ArrayList<>();

  public DefaultActionGroup() {
  }

  public DefaultActionGroup(AnAction... actions) {
    children.addAll(List.of(actions));
  }

  public void add(AnAction action) {
    children.add(action);
  }

  public void addAll(AnAction... actions) {
    children.addAll(List.of(actions));
  }

  public void removeAll() {
    children.clear();
  }

  @Override
  public AnAction[] getChildren(AnActionEvent e) {
    return children.toArray(new AnAction[0]);
  }
}
