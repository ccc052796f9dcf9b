package com.jetbrains.thinclient.session

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.ConnectionInfo

/** Opens the client session over a connection; the session lasts as long as the given lifetime. */
fun interface ClientSessionConnector : ConnectionResult {
  suspend fun connect(lifetime: Lifetime, info: ConnectionInfo)
}
