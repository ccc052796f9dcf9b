package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** The transport a guest connected over, by name. */
@Serializable
data class ConnectionTransport(val name: String)
