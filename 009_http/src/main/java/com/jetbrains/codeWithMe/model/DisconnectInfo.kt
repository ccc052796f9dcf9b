package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** Reports a guest disconnection, with the session credentials. */
@Serializable
data class DisconnectInfo(
  val userName: String,
  val password: String,
  val transport: ConnectionTransport,
  val connectionTimeMs: Long,
  val disconnectReason: String,
  val connectionClientId: String,
  val disconnectedClientMoniker: ClientMoniker?,
  val disconnectedUserSubject: ClientMoniker?,
)
