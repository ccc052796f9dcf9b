package com.jetbrains.gateway.connection

import com.intellij.openapi.application.ApplicationManager

/**
 * Keeps the windows of the open connections.
 */
interface GatewayConnectionFrameManager {
  companion object {
    @JvmStatic
    fun getInstance(): GatewayConnectionFrameManager =
      ApplicationManager.getApplication().getService(GatewayConnectionFrameManager::class.java)
  }
}
