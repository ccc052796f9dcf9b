package com.intellij.platform.split.connection.buffer

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

/** A named shared flow that subscribers collect with a filter. */
internal class SplitConnection<T>(val name: String, val flow: MutableSharedFlow<T>) {
  fun incomingFlow(): Flow<T> = flow

  suspend fun collect(filter: (T) -> Boolean, handler: (T) -> Unit) {
    flow.collect { if (filter(it)) handler(it) }
  }
}

/** A named channel. */
internal class ChannelQueue<T>(val name: String, val channel: Channel<T>)

/** Hands each value to [onValue]; a failure of [onValue] goes to [onError]. */
internal class CallbackFlowCollector<T>(
  private val onValue: (Any) -> Unit,
  private val onError: (Any) -> Unit,
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    try {
      onValue(value as Any)
    }
    catch (e: Throwable) {
      onError(e)
    }
  }
}
