// Stand-in for the IDE host: runs an edit as one named, undoable command under the write lock
// (the stand-in keeps no undo history).
package com.intellij.openapi.command

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project

suspend fun <T> writeCommandAction(project: Project, commandName: String, action: () -> T): T =
  ApplicationManager.getApplication().runWriteAction<T> { action() }
