package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** Reports a guest connection, with the session credentials. */
@Serializable
data class ConnectInfo(
  val userName: String,
  val password: String,
  val transport: ConnectionTransport,
  val connectionClientId: String,
  val connectedClientMoniker: ClientMoniker?,
  val connectedUserSubject: ClientMoniker?,
)
