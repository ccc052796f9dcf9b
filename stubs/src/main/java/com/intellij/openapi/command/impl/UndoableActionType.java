// Stand-in for the IDE host: the kind of an undoable action reported to undo spies
package com.intellij.openapi.command.impl;

public enum UndoableActionType {
}
