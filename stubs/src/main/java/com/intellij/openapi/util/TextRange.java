// Stand-in for the IDE host: a range of text offsets.
package com.intellij.openapi.util;

public class TextRange {
  private final int start;
  private final int end;

  public TextRange(int start, int end) {
    this.start = start;
    this.end = end;
  }

  public static TextRange create(int start, int end) {
    return new TextRange(start, end);
  }

  public int getStartOffset() {
    return start;
  }

  public int getEndOffset() {
    return end;
  }

  public String substring(String text) {
    return text.substring(start, end);
  }
}
