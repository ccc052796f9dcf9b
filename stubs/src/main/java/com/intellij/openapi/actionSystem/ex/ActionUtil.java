// Stand-in for the IDE host: ActionUtil
package com.intellij.openapi.actionSystem.ex;

public class ActionUtil {
  public static final com.intellij.openapi.util.Key<java.util.List<com.intellij.openapi.actionSystem.AnAction>> INLINE_ACTIONS =
    com.intellij.openapi.util.Key.create("INLINE_ACTIONS");
  public static void updateAction(com.intellij.openapi.actionSystem.AnAction a0, com.intellij.openapi.actionSystem.AnActionEvent a1) {
  }
  public static Object performAction(com.intellij.openapi.actionSystem.AnAction a0, com.intellij.openapi.actionSystem.AnActionEvent a1) {
    return null;
  }
}
