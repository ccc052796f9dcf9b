package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** Reports a guest disconnection without credentials (the fallback form). */
@Serializable
data class DisconnectParams(
  val transport: ConnectionTransport,
  val connectionTimeMs: Long,
  val disconnectReason: String,
  val connectionClientId: String,
)
