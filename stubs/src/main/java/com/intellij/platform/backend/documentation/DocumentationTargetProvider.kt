// Stand-in for the IDE host: gives the documentation targets at an offset of an editor; the host asks every
// provider registered for the project's extension point and joins their targets
package com.intellij.platform.backend.documentation

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ProjectExtensionPointName

interface DocumentationTargetProvider {
  fun documentationTargets(editor: Editor, offset: Int): List<DocumentationTarget>

  companion object {
    @JvmField
    val EP_NAME = ProjectExtensionPointName<DocumentationTargetProvider>("com.intellij.platform.backend.documentation.targetProvider")

    /** The host's documentation lookup for an editor and offset. */
    fun documentationTargets(editor: Editor, offset: Int): List<DocumentationTarget> {
      val project = editor.project ?: return emptyList()
      return EP_NAME.getExtensions(project).flatMap { it.documentationTargets(editor, offset) }
    }
  }
}
