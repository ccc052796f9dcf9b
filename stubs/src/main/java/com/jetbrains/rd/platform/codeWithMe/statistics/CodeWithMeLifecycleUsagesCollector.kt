// Stand-in for the IDE host: usage statistics of collaboration sessions (events are logged).
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.TransportType

object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    private val LOG = Logger.getInstance(CodeWithMeLifecycleUsagesCollector::class.java)

    fun onCwmGuestConnected(sessionId: String, clientId: ClientId, guestsCount: Int, permissions: Map<String, String>,
                            transportType: TransportType, isRemoteDevHost: Boolean) {
      LOG.info("guest connected: session=$sessionId client=${clientId.value} guests=$guestsCount permissions=$permissions " +
               "transport=$transportType remoteDevHost=$isRemoteDevHost")
    }

    fun onCwmGuestDisconnected(sessionId: String, clientId: ClientId, guestsCount: Int, durationInMinutes: Int) {
      LOG.info("guest disconnected: session=$sessionId client=${clientId.value} guests=$guestsCount minutes=$durationInMinutes")
    }
  }
}
