package com.intellij.fullLine.controlModel

import com.intellij.ml.inline.completion.impl.control.ControlModelTag
import java.io.InputStream

/** A control model as read from its stream. */
class MLApiControlModel(val modelId: String, val model: ByteArray)

/** Base of the control-model services: each [getModelInfo] reads the model [modelId] from [modelStream] and wraps it with [modelInfoFactory]. */
abstract class MLApiControlModelService<T : Any>(
  val modelId: String,
  private val modelStream: () -> InputStream,
  modelTag: ControlModelTag?,
  cacheModel: Boolean,
  private val modelInfoFactory: (MLApiControlModel) -> T,
) {
  fun getModelInfo(): T = modelInfoFactory(MLApiControlModel(modelId, modelStream().use { it.readBytes() }))
}
