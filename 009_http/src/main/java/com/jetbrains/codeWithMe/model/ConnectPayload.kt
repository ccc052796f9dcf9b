package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** Reports a guest connection without credentials (the fallback form). */
@Serializable
data class ConnectPayload(val transport: ConnectionTransport, val connectionClientId: String)
