package com.jetbrains.rdserver.lifecycle

import com.intellij.codeWithMe.ClientId

/** What a client sends when it connects. */
data class ConnectionParams(val clientId: ClientId, val sessionId: String, val confirmationRequired: Boolean = true)
