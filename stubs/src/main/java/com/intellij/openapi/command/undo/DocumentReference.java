// Stand-in for the IDE host: a reference to a document (or its file) that an undoable action changes
package com.intellij.openapi.command.undo;

import com.intellij.openapi.vfs.VirtualFile;

public interface DocumentReference {
  VirtualFile getFile();
}
