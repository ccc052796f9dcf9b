// Stand-in for the IDE host: extension that shows the tool windows it applies to through a view model
package com.intellij.ui.viewModel.extraction

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName

interface ToolWindowViewModelExtractor {
  val mode: ToolWindowExtractorMode

  fun isApplicable(toolWindowId: String, session: ClientProjectSession): Boolean

  companion object {
    val EP_NAME = ExtensionPointName<ToolWindowViewModelExtractor>("com.intellij.toolWindowViewModelExtractor")
  }
}
