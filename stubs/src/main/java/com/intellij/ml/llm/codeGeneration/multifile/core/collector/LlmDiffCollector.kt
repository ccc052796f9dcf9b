// Stand-in for the IDE host (AI chat plug-in): collects the file changes of an agent session and
// emits each batch that is applied.
package com.intellij.ml.llm.codeGeneration.multifile.core.collector

import com.intellij.ml.llm.codeGeneration.multifile.core.change.LlmDiffChange
import kotlinx.coroutines.flow.MutableSharedFlow

class LlmDiffCollector {
  val appliedChanges: MutableSharedFlow<Collection<LlmDiffChange>> = MutableSharedFlow(extraBufferCapacity = 64)
}
