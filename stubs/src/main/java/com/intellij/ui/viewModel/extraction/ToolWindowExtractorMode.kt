// Stand-in for the IDE host: how a tool window of the backend is shown to a client
package com.intellij.ui.viewModel.extraction

enum class ToolWindowExtractorMode {
  DISABLE, MIRROR, FALLBACK, PER_CLIENT, PROJECTOR_INSTANCING, PROJECTOR_STEALING, UNSUPPORTED;

  val isUnsupported: Boolean get() = this == UNSUPPORTED
}
