package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** Names a client (its product or the signed-in user) as the session service records it. */
@Serializable
data class ClientMoniker(val value: String)
