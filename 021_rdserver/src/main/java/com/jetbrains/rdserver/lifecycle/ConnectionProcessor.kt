package com.jetbrains.rdserver.lifecycle

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.j.e
import com.intellij.platform.split.connection.j.j.j.Z
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.session.ConnectionState
import com.jetbrains.rdserver.session.WireHandshake
import java.util.concurrent.CompletableFuture

/** Takes accepted connections and the handshakes of connecting clients. */
internal open class ConnectionProcessor {
  open fun processConnection(lifetime: Lifetime, connection: Z, scheduler: EdtScheduler, useEdt: Boolean) {
  }

  open fun onHandshakeTerminated(handshake: WireHandshake) {
  }

  open fun askForConfirmationIfNeeded(clientId: ClientId, params: ConnectionParams, wire: e, state: CompletableFuture<ConnectionState>) {
    if (!params.confirmationRequired) state.complete(ConnectionState.Accepted)
  }

  companion object {
    @Volatile
    var stateCheck: Boolean = true

    fun isStateCheckEnabled(): Boolean = stateCheck

    fun isStateCheckSkipped(): Boolean = !stateCheck
  }
}
