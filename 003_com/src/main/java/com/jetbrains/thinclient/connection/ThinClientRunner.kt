package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.wire.WireConnection
import com.jetbrains.rd.util.lifetime.Lifetime

/** Runs a client session: its lifetime, its wire connection, the session's facts and its ping measurements. */
class ThinClientRunner internal constructor(
  val lifetime: Lifetime,
  val wireConnection: WireConnection,
  val sessionInfo: SessionInfo,
  val pingTracker: PingTracker,
) {
  companion object {
    /** Starts [session] with [settings]: the settings are the session's first event. */
    suspend fun start(states: ClientState.Companion, settings: ClientConfig, session: ClientState) {
      session.events.emit(settings)
    }
  }
}
