package com.intellij.platform.split.connection.buffer

// Coroutine body launched by ChannelFlags to run a reconnect.
private class ReconnectLambda(
  private val state: ChannelFlags,
  private val timeoutMillis: Long,
) {
  suspend fun execute() {
    state.reconnect(timeoutMillis)
  }
}
