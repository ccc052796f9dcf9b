package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.link.ConnectionFlowArguments
import com.jetbrains.thinclient.session.ConnectionClosed
import com.jetbrains.thinclient.session.ConnectionResult

/** Connects to a host: no transport is set up for the client here, so the connection counts as closed. */
object ConnectionLauncher {
  suspend fun connect(args: ConnectionFlowArguments): ConnectionResult = ConnectionClosed
}
