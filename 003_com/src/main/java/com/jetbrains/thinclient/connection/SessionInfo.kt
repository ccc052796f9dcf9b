package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.TransportType
import kotlinx.coroutines.flow.MutableStateFlow

/** Facts of one client session: its id, the id of its first and of its current connection, its transport kind. */
class SessionInfo(
  val id: String,
  val initialConnectionId: String,
  val transportType: TransportType,
  private val startedAtMillis: Long = System.currentTimeMillis(),
) {
  val connectionId: String = initialConnectionId

  /** Milliseconds since the session started. */
  fun uptime(): Long = System.currentTimeMillis() - startedAtMillis
}

/** The last measured round trips to the host, directly and through its UI thread, in milliseconds. */
class PingTracker {
  val pingDirect = MutableStateFlow(0L)
  val pingUiThread = MutableStateFlow(0L)
}
