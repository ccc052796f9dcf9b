package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** A request a client passes to the session service; [payload] is its JSON body. */
@Serializable
data class ClientRequest(val method: String, val payload: String)
