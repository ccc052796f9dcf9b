// Stand-in for the IDE host: a document holding its text; a read-only one refuses changes.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.Document;

public class DocumentImpl implements Document {
  private final StringBuilder text;
  private boolean readOnly;

  public DocumentImpl(CharSequence text, boolean acceptSlashR) {
    this.text = new StringBuilder(acceptSlashR ? text : text.toString().replace("\r", ""));
  }

  public void setReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }

  @Override
  public String getText() {
    return text.toString();
  }

  @Override
  public void insertString(int offset, CharSequence s) {
    if (readOnly) throw new IllegalStateException("document is read-only");
    text.insert(offset, s);
  }
}
