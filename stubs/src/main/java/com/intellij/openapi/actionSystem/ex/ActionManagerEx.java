// Stand-in for the IDE host: the action manager with its perform-with-callbacks entry
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.AnActionResult;

public class ActionManagerEx extends ActionManager {
  public AnActionResult performWithActionCallbacks(AnAction action, AnActionEvent event, Runnable runnable) {
    if (!event.getPresentation().isEnabled()) return AnActionResult.IGNORED;
    runnable.run();
    return AnActionResult.PERFORMED;
  }
}
