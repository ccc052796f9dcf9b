// Stand-in for the IDE host: the console view, a panel around its output editor
package com.intellij.execution.impl;

import com.intellij.openapi.editor.Editor;

import javax.swing.JPanel;

public abstract class ConsoleViewImpl extends JPanel {
  public abstract Editor getEditor();
}
