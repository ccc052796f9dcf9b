// Stand-in for the IDE host: a highlighted range of a document
package com.intellij.openapi.editor.markup;

import com.intellij.openapi.util.UserDataHolder;

public interface RangeHighlighter extends UserDataHolder {
  int getStartOffset();

  int getEndOffset();
}
