package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** The session service's answer to a client request. */
@Serializable
data class ConnectResponse(val payload: String)
