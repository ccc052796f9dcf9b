package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.link.ConnectionFlowArguments
import com.jetbrains.thinclient.session.ConnectionClosed
import com.jetbrains.thinclient.session.ConnectionResult

/** Connects to a host over the transport set up for the client. */
object ConnectionLauncher {
  /** The transport that opens connections; none until the client has set one up. */
  @Volatile
  var transport: (suspend (ConnectionFlowArguments) -> ConnectionResult)? = null

  /** Connects as [args] say; without a transport the connection counts as closed. */
  suspend fun connect(args: ConnectionFlowArguments): ConnectionResult = transport?.invoke(args) ?: ConnectionClosed
}
