// Stand-in for the IDE host: the Swing component of an editor.
package com.intellij.openapi.editor.impl;

import javax.swing.JComponent;
import java.awt.Graphics;

public class EditorComponentImpl extends JComponent {
  private final EditorImpl editor;

  public EditorComponentImpl(EditorImpl editor) {
    this.editor = editor;
  }

  public EditorImpl getEditor() {
    return editor;
  }

  @Override
  public void paint(Graphics g) {
    if (!editor.isPaintingSuppressed()) super.paint(g);
  }
}
