// Stand-in for the IDE host (AI chat plug-in): a change applied as a patch to a file.
package com.intellij.ml.llm.codeGeneration.multifile.core.change

import java.io.File

class PatchLlmDiffChangeImpl(
  val filePath: File,
  val originFilePath: File,
  val originalContent: String?,
  val resultContent: String,
  val timestamp: Long,
  override val isAppliedExternally: Boolean,
  override val isNewFile: Boolean = false,
  override val isDeleted: Boolean = false,
  override val isCompleted: Boolean = true,
) : LlmDiffChange
