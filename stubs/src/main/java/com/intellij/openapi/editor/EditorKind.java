// Stand-in for the IDE host: the kinds of editor.
package com.intellij.openapi.editor;

public enum EditorKind {
  UNTYPED, MAIN_EDITOR, CONSOLE, PREVIEW, DIFF
}
