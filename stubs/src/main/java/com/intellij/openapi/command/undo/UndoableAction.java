// Stand-in for the IDE host: an action the undo manager can undo and redo
package com.intellij.openapi.command.undo;

public interface UndoableAction {
  DocumentReference[] getAffectedDocuments();

  boolean isGlobal();
}
