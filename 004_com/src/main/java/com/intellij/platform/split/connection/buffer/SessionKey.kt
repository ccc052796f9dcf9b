package com.intellij.platform.split.connection.buffer

import com.intellij.platform.split.connection.transport.buffer.socket.ConnectionState

/**
 * Pairs a [ConnectionState] with a session id.
 */
internal class SessionKey(
  val session: ConnectionState,
  val sessionId: Long
)
