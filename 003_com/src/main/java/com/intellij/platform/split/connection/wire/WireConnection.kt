package com.intellij.platform.split.connection.wire

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.wire.transport.Transport
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** One client's connection; transports are attached to it one after another. */
class WireConnection(val name: String, val clientName: String, val clientId: ClientId) {
  private val stateFlow = MutableStateFlow<WireState>(InitialWireState)
  val state: StateFlow<WireState> get() = stateFlow

  @Volatile
  var transport: Transport? = null
    private set

  /** Carries the connection over [transport] from now on. */
  fun attachTransport(transport: Transport) {
    this.transport = transport
    stateFlow.value = ConnectedWireState
  }

  /** The attached transport is up. */
  fun markConnected() {
    stateFlow.value = ConnectedWireState
  }
}
