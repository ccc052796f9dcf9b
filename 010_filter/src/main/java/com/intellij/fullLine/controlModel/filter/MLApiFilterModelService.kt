/*
 * Exposes a control model, read from the supplied stream, as a filter model service whose switches
 * come from caller-supplied lambdas. The base class receives the id, stream factory, optional tag
 * and a factory that wraps each loaded model in MLApiFilterModelInfo.
 */
package com.intellij.fullLine.controlModel.filter

import com.intellij.fullLine.controlModel.MLApiControlModelService
import com.intellij.ml.inline.completion.impl.control.ControlModelTag
import com.intellij.ml.inline.completion.impl.control.filter.FilterModelInfo
import com.intellij.ml.inline.completion.impl.control.filter.FilterModelService
import com.intellij.openapi.editor.EditorKind
import java.io.InputStream
import org.jetbrains.annotations.ApiStatus

/**
 * Only randomPassProbability is fixed at construction; the other settings are functions, so
 * callers can change them later.
 */
@ApiStatus.Internal
class MLApiFilterModelService(
  modelId: String,
  modelStream: () -> InputStream,
  val enabled: () -> Boolean,
  val silent: () -> Boolean,
  override val randomPassProbability: Double,
  val editorKindSuitable: (EditorKind) -> Boolean,
  val forced: () -> Boolean,
  modelTag: ControlModelTag? = null
) : MLApiControlModelService<FilterModelInfo>(modelId,
                                              modelStream,
                                              modelTag,
                                              false,
                                              { controlModel -> MLApiFilterModelInfo(controlModel.model) }), FilterModelService {
  // Each call reruns the lambda without caching, so the answer tracks current state.
  override fun isEnabled(): Boolean = enabled()

  override fun isSilent(): Boolean = silent()

  override fun isForced(): Boolean = forced()

  override fun isEditorKindSuitable(editorKind: EditorKind): Boolean = editorKindSuitable(editorKind)
}
