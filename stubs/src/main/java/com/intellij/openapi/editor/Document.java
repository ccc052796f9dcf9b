// Stand-in for the IDE host: the text of a file being edited.
package com.intellij.openapi.editor;

public interface Document {
  String getText();

  void insertString(int offset, CharSequence text);

  default int getLineCount() {
    return (int)getText().chars().filter(c -> c == '\n').count() + 1;
  }

  default int getLineStartOffset(int line) {
    int offset = 0;
    for (int i = 0; i < line; i++) offset = getText().indexOf('\n', offset) + 1;
    return offset;
  }

  default int getLineEndOffset(int line) {
    int end = getText().indexOf('\n', getLineStartOffset(line));
    return end < 0 ? getText().length() : end;
  }
}
