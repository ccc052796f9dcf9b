package com.intellij.fullLine.controlModel

import com.intellij.ml.inline.completion.impl.control.ControlModelTag
import java.io.InputStream

/** A control model as read from its stream. */
class MLApiControlModel(val modelId: String, val model: ByteArray)

/**
 * Base of the control-model services: reads the model [modelId] from [modelStream] and wraps it with
 * [modelInfoFactory]. With [cacheModel] off, each request of [getModelInfo] loads the model again.
 */
abstract class MLApiControlModelService<T : Any>(
  val modelId: String,
  private val modelStream: () -> InputStream,
  val modelTag: ControlModelTag?,
  private val cacheModel: Boolean,
  private val modelInfoFactory: (MLApiControlModel) -> T,
) {
  private val cached: T by lazy { loadModelInfo() }

  fun getModelInfo(): T = if (cacheModel) cached else loadModelInfo()

  private fun loadModelInfo(): T = modelInfoFactory(MLApiControlModel(modelId, modelStream().use { it.readBytes() }))
}
