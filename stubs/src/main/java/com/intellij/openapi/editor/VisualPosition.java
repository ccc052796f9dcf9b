// Stand-in for the IDE host: a position on the editor's screen lines.
package com.intellij.openapi.editor;

public class VisualPosition {
  public final int line;
  public final int column;
  public final boolean leansRight;

  public VisualPosition(int line, int column, boolean leansRight) {
    this.line = line;
    this.column = column;
    this.leansRight = leansRight;
  }
}
