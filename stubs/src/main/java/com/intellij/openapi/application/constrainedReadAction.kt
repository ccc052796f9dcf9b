// Stand-in for the IDE host: a read action run once its constraints hold
package com.intellij.openapi.application

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDocumentManager

/** A condition a read action waits for; [ensure] makes it hold. */
class ReadConstraint private constructor(val ensure: () -> Unit) {
  companion object {
    fun withDocumentsCommitted(project: Project): ReadConstraint = ReadConstraint { PsiDocumentManager.getInstance(project).commitAllDocuments() }
  }
}

suspend fun <T> constrainedReadAction(vararg constraints: ReadConstraint, action: () -> T): T {
  constraints.forEach { it.ensure() }
  return readAction(action)
}
