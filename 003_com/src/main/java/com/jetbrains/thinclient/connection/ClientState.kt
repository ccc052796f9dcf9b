package com.jetbrains.thinclient.connection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** State of one client session; its events are published as they happen. */
class ClientState {
  internal val events = MutableSharedFlow<Any>(extraBufferCapacity = 64)

  companion object {
    fun flowOf(session: ClientState): Flow<Any> = session.events
  }
}
