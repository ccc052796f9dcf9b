// Stand-in for the IDE host: a language console, an output editor and an input (console) editor
package com.intellij.execution.console;

import com.intellij.execution.impl.ConsoleViewImpl;
import com.intellij.openapi.editor.Editor;

public abstract class LanguageConsoleImpl extends ConsoleViewImpl {
  public abstract Editor getConsoleEditor();
}
