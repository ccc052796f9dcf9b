// Stand-in for the IDE host: the editor implementation (its component in a scroll pane; positions without folding or soft wraps).
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorKind;
import com.intellij.openapi.editor.LogicalPosition;
import com.intellij.openapi.editor.VisualPosition;
import com.intellij.openapi.util.UserDataHolderBase;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import java.awt.BorderLayout;
import java.awt.Point;

public abstract class EditorImpl extends UserDataHolderBase implements Editor {
  private final EditorKind kind;
  private final JScrollPane scrollPane = new JScrollPane(new EditorComponentImpl(this));
  private final JPanel component = new JPanel(new BorderLayout());
  private boolean paintingSuppressed;

  protected EditorImpl(EditorKind kind) {
    this.kind = kind;
    component.add(scrollPane);
  }

  public abstract int getLineHeight();

  public EditorKind getEditorKind() {
    return kind;
  }

  public JComponent getComponent() {
    return component;
  }

  public JScrollPane getScrollPane() {
    return scrollPane;
  }

  public void suppressPainting(boolean suppress) {
    paintingSuppressed = suppress;
  }

  public boolean isPaintingSuppressed() {
    return paintingSuppressed;
  }

  public LogicalPosition visualToLogicalPosition(VisualPosition position) {
    return new LogicalPosition(position.line, position.column, position.leansRight);
  }

  public LogicalPosition xyToLogicalPosition(Point point) {
    return new LogicalPosition(point.y / getLineHeight(), 0, false);
  }
}
