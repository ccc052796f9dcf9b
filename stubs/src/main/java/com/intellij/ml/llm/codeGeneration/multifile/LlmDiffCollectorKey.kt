// Stand-in for the IDE host (AI chat plug-in): where a session keeps its diff collector.
package com.intellij.ml.llm.codeGeneration.multifile

import com.intellij.ml.llm.codeGeneration.multifile.core.collector.LlmDiffCollector
import com.intellij.openapi.util.Key

@JvmField
val LLM_DIFF_COLLECTOR_KEY: Key<LlmDiffCollector> = Key.create("LLM_DIFF_COLLECTOR")
