package com.jetbrains.rdserver.protocol

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl

/** Holds back protocol messages of a client's project session until the session is set up. */
class PerClientProtocolExtListenerManager {
  private val delivering = java.util.concurrent.ConcurrentHashMap.newKeySet<RemoteProjectSessionImpl>()

  fun startDeliveringMessages(session: RemoteProjectSessionImpl, solution: Solution) {
    delivering.add(session)
  }

  fun isDelivering(session: RemoteProjectSessionImpl): Boolean = session in delivering
}
