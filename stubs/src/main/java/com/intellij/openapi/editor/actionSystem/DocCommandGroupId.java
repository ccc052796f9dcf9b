// Stand-in for the IDE host: the command group of edits of one document
package com.intellij.openapi.editor.actionSystem;

public final class DocCommandGroupId {
}
