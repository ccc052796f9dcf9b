// Stand-in for the IDE host: the editor implementation (its positions without folding or soft wraps).
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.LogicalPosition;
import com.intellij.openapi.editor.VisualPosition;
import com.intellij.openapi.util.UserDataHolderBase;

import java.awt.Point;

public abstract class EditorImpl extends UserDataHolderBase implements Editor {
  public abstract int getLineHeight();

  public LogicalPosition visualToLogicalPosition(VisualPosition position) {
    return new LogicalPosition(position.line, position.column, position.leansRight);
  }

  public LogicalPosition xyToLogicalPosition(Point point) {
    return new LogicalPosition(point.y / getLineHeight(), 0, false);
  }
}
