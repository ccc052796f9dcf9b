package com.jetbrains.thinclient.connection.state

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps a guest connection's current state; [terminate] ends the connection's work with an exit code.
 */
open class ConnectionStateHandler(protected val scope: CoroutineScope) {
  private val stateFlow = MutableStateFlow<ConnectionStateKind>(ConnectionStateKind.NotConnected)

  val state: StateFlow<ConnectionStateKind> get() = stateFlow.asStateFlow()

  suspend fun handleConnectionState(state: ConnectionStateKind) {
    stateFlow.emit(state)
  }

  @Suppress("UNUSED_PARAMETER")
  fun terminate(exitCode: Int) {
    scope.cancel()
  }

  protected fun connectionCodeFor(exitCode: Int): ConnectionCode = ConnectionCode.entries.first { it.exitCode == exitCode }
}
