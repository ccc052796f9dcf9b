// Stand-in for the IDE host: extension naming the extractor mode of a tool window by its id
package com.intellij.ui.viewModel.extraction

import com.intellij.openapi.extensions.ExtensionPointName

interface ToolWindowExtractorEP {
  val id: String
  val mode: ToolWindowExtractorMode

  companion object {
    val EP_NAME = ExtensionPointName<ToolWindowExtractorEP>("com.intellij.toolWindowExtractor")
  }
}
