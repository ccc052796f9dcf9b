package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import java.util.concurrent.ConcurrentHashMap

/** Per-client tool window manager of the backend: shows and hides the client model's tool windows by id. */
class BackendServerToolWindowManager(val project: Project) : ToolWindowManagerImpl() {
  private val models = ConcurrentHashMap<String, BeToolWindow>()
  private val hostToolWindows = ConcurrentHashMap<String, ToolWindowEx>()

  @Volatile
  private var activeId: String? = null

  fun registerToolWindow(toolWindow: BackendToolWindow, model: BeToolWindow) {
    models[toolWindow.id] = model
    hostToolWindows[toolWindow.id] = toolWindow
    registerToolWindow(toolWindow)
  }

  fun isActiveToolWindow(id: String): Boolean = activeId == id

  fun showToolWindow(id: String) {
    models[id]?.state?.set(BeToolWindowState.Shown)
  }

  fun hideToolWindow(id: String, hideSide: Boolean) {
    models[id]?.state?.set(BeToolWindowState.Hidden)
    if (activeId == id) activeId = null
  }

  override fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    val model = models[id] ?: return
    model.state.set(BeToolWindowState.Active)
    activeId = id
    runnable?.run()
  }

  fun unregisterToolWindow(id: String) {
    hideToolWindow(id, false)
    models.remove(id)
    hostToolWindows.remove(id)
  }

  fun getHostToolWindow(id: String): ToolWindowEx? = hostToolWindows[id]

  companion object {
    fun getInstance(project: Project): BackendServerToolWindowManager = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager
  }
}
