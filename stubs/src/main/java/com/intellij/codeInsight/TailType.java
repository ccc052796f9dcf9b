// Stand-in for the IDE host: what is typed after a completed item.
package com.intellij.codeInsight;

import com.intellij.openapi.editor.Editor;

public abstract class TailType {
  public abstract int processTail(Editor editor, int tailOffset);

  /** The offset after moving by the given number of characters. */
  public static int moveCaret(Editor editor, int tailOffset, int delta) {
    return tailOffset + delta;
  }
}
