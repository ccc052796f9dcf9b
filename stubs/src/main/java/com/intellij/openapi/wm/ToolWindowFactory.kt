// Stand-in for the IDE host: creates the content of a tool window.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project

interface ToolWindowFactory {
  fun shouldBeAvailable(project: Project): Boolean = true

  fun init(toolWindow: ToolWindow) {
  }

  suspend fun manage(toolWindow: ToolWindow, toolWindowManager: ToolWindowManager) {
  }

  fun createToolWindowContent(project: Project, toolWindow: ToolWindow)
}
