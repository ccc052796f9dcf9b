@file:JvmName("TrackConnection")

package com.jetbrains.thinclient.link

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.session.ClientSessionConnector
import com.jetbrains.thinclient.session.runConnection
import kotlinx.coroutines.flow.StateFlow

/** Keeps the session of [connectionResult] connected to the link [urlFlow] points to, until cancelled. */
internal suspend fun trackConnection(loop: LinkConnectionLoop, urlFlow: StateFlow<ConnectionInfo>, connectionResult: ClientSessionConnector) {
  val lifetime = LifetimeDefinition()
  try {
    runConnection(lifetime, urlFlow, connectionResult)
  }
  finally {
    lifetime.terminate()
  }
}
