package com.intellij.platform.split.connection.buffer

import kotlin.coroutines.Continuation

/**
 * The buffered channel's control side: the loops [ConnectionLauncher] starts and the reconnect it runs.
 */
internal interface ChannelFlags {
  suspend fun runConfigLoop(config: ConnectionConfig)

  suspend fun runStateLoop()

  suspend fun reconnect(timeoutMillis: Long)

  /** Resumes the suspended resume call that [continuation] belongs to. */
  fun resume(flags: Int, continuation: Continuation<Any?>): Any?
}

/** Settings the config loop of a [ChannelFlags] follows. */
internal interface ConnectionConfig

internal suspend fun runConfigLoop(channelFlags: ChannelFlags, config: ConnectionConfig) = channelFlags.runConfigLoop(config)

internal suspend fun runStateLoop(channelFlags: ChannelFlags) = channelFlags.runStateLoop()

/** Process-wide guard flags; 0 when none is set. */
internal object GuardFlags {
  @Volatile
  private var flags: Int = 0

  fun value(): Int = flags
}
