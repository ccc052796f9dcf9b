package com.jetbrains.gateway.api

import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * A connection to a remote host as a connection provider hands it in: it lives as long as [lifetime].
 */
abstract class GatewayConnectionHandle(val lifetime: Lifetime) {
  abstract val title: String

  abstract fun customComponentProvider(lifetime: Lifetime): CustomConnectionFrameComponentProvider

  open fun hideToTrayOnStart(): Boolean = false

  /** Ends the connection, and with it [lifetime]. */
  abstract fun terminate()
}
