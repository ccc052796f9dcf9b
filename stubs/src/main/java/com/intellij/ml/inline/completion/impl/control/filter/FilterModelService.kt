// Stand-in for the IDE host (inline-completion plug-in): the service that decides whether the
// completion filter model runs.
package com.intellij.ml.inline.completion.impl.control.filter

import com.intellij.openapi.editor.EditorKind

interface FilterModelService {
  val randomPassProbability: Double

  fun isEnabled(): Boolean

  fun isSilent(): Boolean

  fun isForced(): Boolean

  fun isEditorKindSuitable(editorKind: EditorKind): Boolean
}
