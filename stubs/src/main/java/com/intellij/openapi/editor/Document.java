// Stand-in for the IDE host: the text of a file being edited.
package com.intellij.openapi.editor;

public interface Document {
  String getText();

  void insertString(int offset, CharSequence text);
}
