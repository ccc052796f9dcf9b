package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.DocumentationTargetProvider
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rdclient.editors.textControlId

/**
 * Documentation of a project's frontend editors, which the backend computes: a target for the editor's text control
 * and offset. Gives the targets their lifetimes: a new one ends the previous one.
 */
class ThinClientEditorDocumentationTargetProvider(val project: Project) : DocumentationTargetProvider {
  private val lifetimes = SequentialLifetimes(Lifetime.Eternal)

  val nextLifetime: Lifetime
    get() = lifetimes.next()

  override fun documentationTargets(editor: Editor, offset: Int): List<DocumentationTarget> {
    val editorId = editor.textControlId ?: return emptyList()
    return listOf(ThinClientDocumentationTarget(this, editorId, offset))
  }
}
