// Stand-in for the IDE host: ActionUtil
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.util.Key;

import java.util.List;

public class ActionUtil {
  public static final Key<List<AnAction>> INLINE_ACTIONS = Key.create("INLINE_ACTIONS");

  public static void updateAction(AnAction action, AnActionEvent e) {
    action.update(e);
  }

  public static void performAction(AnAction action, AnActionEvent e) {
    action.actionPerformed(e);
  }
}
