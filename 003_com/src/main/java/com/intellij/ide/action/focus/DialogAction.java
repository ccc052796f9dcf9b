package com.intellij.ide.action.focus;

public class DialogAction {
  public DialogAction(java.lang.String a0, java.util.function.Consumer<Object> a1) {
  }
}
