package com.jetbrains.thinclient.connection

/** Settings a client session starts with. */
data class ClientConfig(val settings: Map<String, String> = emptyMap())
