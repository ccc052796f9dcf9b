package com.jetbrains.rdserver.toolWindow

import com.intellij.ide.plugins.PluginXmlRegistry
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.ui.viewModel.extraction.ToolWindowViewModelExtractor

/** The factory of the tool window registered with [id]. */
internal fun findToolWindowFactory(id: String): ToolWindowFactory? {
  val entry = PluginXmlRegistry.getInstance().getExtensions("com.intellij.toolWindow").firstOrNull { it.get("id") == id } ?: return null
  return ApplicationManager.getApplication().instantiate(PluginXmlRegistry.loadClass(entry, entry.get("factoryClass"))) as ToolWindowFactory
}

internal fun findViewModelExtractor(id: String, session: ClientProjectSession): ToolWindowViewModelExtractor? =
  ToolWindowViewModelExtractor.EP_NAME.findFirstSafe { it.isApplicable(id, session) }
