/*
 * Creates a cancellable progress window on the EDT, then runs the action under it on the calling
 * coroutine's thread.
 */
package com.jetbrains.gateway

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.progress.util.ProgressWindow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.Nls

private val logger = logger<GatewayProtocolHandler>()

private suspend fun withNonModalProgress(action: Runnable, @Nls title: String) {
  // ProgressWindow is a Swing component, so it is built on the EDT; runProcess happens after
  // withContext has returned.
  val progressWindow: ProgressWindow = withContext(Dispatchers.EDT) {
    ProgressWindow(true, null).also {
      it.title = title
    }
  }
  ProgressManager.getInstance().runProcess(action, progressWindow)
}

class GatewayProtocolHandler
