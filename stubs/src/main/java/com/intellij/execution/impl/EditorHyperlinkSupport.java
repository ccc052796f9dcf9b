// Stand-in for the IDE host: hyperlinks of a console editor
package com.intellij.execution.impl;

import com.intellij.openapi.editor.Document;

public final class EditorHyperlinkSupport {
  /** The text of a line of [document], with its line break when [includeEol] and there is one. */
  public static String getLineText(Document document, int lineNumber, boolean includeEol) {
    int end = includeEol && lineNumber + 1 < document.getLineCount()
              ? document.getLineStartOffset(lineNumber + 1) : document.getLineEndOffset(lineNumber);
    return document.getText().substring(document.getLineStartOffset(lineNumber), end);
  }
}
