// Stand-in for the IDE host: ActionUiKind
package com.intellij.openapi.actionSystem;

public class ActionUiKind {
  public static ActionUiKind NONE = null;
  public static final ActionUiKind TOOLBAR = new ActionUiKind();
}
