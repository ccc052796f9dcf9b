package com.jetbrains.thinclient.connection.status

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Where the client's connection services are found. */
object ServiceLocator {
  val connectionStatus = ConnectionStatus()
}

/** The client's current connection state, as last reported. */
class ConnectionStatus {
  private val stateFlow = MutableStateFlow<ConnectionStateKind>(ConnectionStateKind.NotConnected)
  val state: StateFlow<ConnectionStateKind> get() = stateFlow

  fun report(state: ConnectionStateKind) {
    stateFlow.value = state
  }
}
