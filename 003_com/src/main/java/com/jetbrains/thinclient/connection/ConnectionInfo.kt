package com.jetbrains.thinclient.connection

import java.net.URI

/** Where the thin client connects to. */
data class ConnectionInfo(val uri: URI)
