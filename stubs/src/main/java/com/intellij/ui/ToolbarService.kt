// Stand-in for the IDE host: window title-bar setup (a transparent title bar exists only on macOS; elsewhere
// nothing is set up and nothing needs cleaning up)
package com.intellij.ui

import com.intellij.util.system.OS
import java.awt.Window
import javax.swing.JRootPane

open class ToolbarService {
  fun setTransparentTitleBar(window: Window, rootPane: JRootPane, onDispose: ((Runnable) -> Unit)?) {
    if (OS.CURRENT != OS.macOS) return
    rootPane.putClientProperty("apple.awt.fullWindowContent", true)
    rootPane.putClientProperty("apple.awt.transparentTitleBar", true)
    onDispose?.invoke(Runnable {
      rootPane.putClientProperty("apple.awt.fullWindowContent", null)
      rootPane.putClientProperty("apple.awt.transparentTitleBar", null)
    })
  }

  companion object {
    private val instance = ToolbarService()

    @JvmStatic
    fun getInstance(): ToolbarService = instance
  }
}
