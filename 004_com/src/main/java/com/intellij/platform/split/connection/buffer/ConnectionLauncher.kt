package com.intellij.platform.split.connection.buffer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts the config loop and the state loop of a [ChannelFlags] in the given scope.
 */
internal class ConnectionLauncher(
  private val channelFlags: ChannelFlags,
  private val config: ConnectionConfig,
  private val scope: CoroutineScope,
) {
  fun start() {
    scope.launch { runConfigLoop(channelFlags, config) }
    scope.launch { runStateLoop(channelFlags) }
  }

  companion object {
    @Volatile
    private var counter: Int = 0

    fun getCounter(): Int = counter

    fun setCounter(value: Int) {
      counter = value
    }
  }
}
