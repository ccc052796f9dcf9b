package com.jetbrains.rdserver.protocol

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl

/** Starts the protocol messages of a client's project session once it is set up. */
class PerClientProtocolExtListenerManager {
  fun startDeliveringMessages(session: RemoteProjectSessionImpl, solution: Solution) {
  }
}
