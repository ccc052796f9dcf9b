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

    fun onConnectionFailed(connectionId: String, pingDirect: Int, pingUiThread: Int) {
      LOG.info("connection failed: connection=$connectionId ping=$pingDirect uiPing=$pingUiThread")
    }

    fun onReconnectionSucceeded(sessionConnectionId: String, isClient: Boolean, connectionId: String, pingDirect: Int,
                                pingUiThread: Int, durationMs: Long, transportType: TransportType?, linkFlowType: String?) {
      LOG.info("reconnected: session=$sessionConnectionId client=$isClient connection=$connectionId ping=$pingDirect " +
               "uiPing=$pingUiThread ms=$durationMs transport=$transportType flow=$linkFlowType")
    }

    fun onReconnectionFailed(sessionId: String, isClient: Boolean, uptimeMs: Long, pingDirect: Long, pingUiThread: Long) {
      LOG.info("reconnection failed: session=$sessionId client=$isClient uptime=$uptimeMs ping=$pingDirect uiPing=$pingUiThread")
    }
  }
}
