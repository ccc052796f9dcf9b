// Stand-in for the IDE host: command groups of typing and deleting in an editor
package com.intellij.openapi.editor.actions;

import com.intellij.openapi.util.Key;

public final class EditorActionUtil {
  public static final Object EDIT_COMMAND_GROUP = Key.create("EditGroup");
  public static final Object DELETE_COMMAND_GROUP = Key.create("DeleteGroup");
}
