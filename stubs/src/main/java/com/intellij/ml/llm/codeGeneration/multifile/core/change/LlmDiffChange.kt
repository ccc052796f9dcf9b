// Stand-in for the IDE host (AI chat plug-in): a file change an agent made.
package com.intellij.ml.llm.codeGeneration.multifile.core.change

interface LlmDiffChange {
  val isAppliedExternally: Boolean
  val isNewFile: Boolean
  val isDeleted: Boolean
  val isCompleted: Boolean
}
