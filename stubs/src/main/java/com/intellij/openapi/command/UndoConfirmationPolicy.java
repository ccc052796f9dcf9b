// Stand-in for the IDE host: whether undoing a command asks for confirmation
package com.intellij.openapi.command;

public enum UndoConfirmationPolicy {
}
