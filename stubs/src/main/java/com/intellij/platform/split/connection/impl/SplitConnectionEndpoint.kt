// Stand-in for the IDE host: one end of a split-mode connection, with its transport and transport state.
package com.intellij.platform.split.connection.impl

import com.intellij.platform.split.connection.impl.transport.client.ClientConnection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

open class SplitConnectionEndpoint(private val clientConnection: ClientConnection?) {
  private val state = MutableStateFlow<Any>(ConnectingState())

  fun clientConnection(): ClientConnection? = clientConnection

  fun transportState(): StateFlow<Any> = state
}
