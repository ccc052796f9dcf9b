package com.intellij.platform.split.connection.state

import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind

/** Application service: records the connection's state changes (to the log). */
class RemDevAnalyticsRecorder {
  fun logConnectionStateChanged(state: ConnectionStateKind, logTag: String) {
    LOG.info("$logTag connection state: $state")
  }

  companion object {
    private val LOG = logger<RemDevAnalyticsRecorder>()

    @JvmStatic
    fun getInstance(): RemDevAnalyticsRecorder = service()
  }
}
