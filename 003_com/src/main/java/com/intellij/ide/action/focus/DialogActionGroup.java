package com.intellij.ide.action.focus;

public class DialogActionGroup {
  public DialogActionGroup(java.lang.String a0, boolean a1, com.intellij.ide.action.focus.DialogAction[] a2) {
  }
}
