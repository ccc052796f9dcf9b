// Stand-in for the IDE host: a text editor.
package com.intellij.openapi.editor;

import com.intellij.openapi.project.Project;

public interface Editor {
  Document getDocument();

  Project getProject();

  default boolean isDisposed() {
    return false;
  }
}
