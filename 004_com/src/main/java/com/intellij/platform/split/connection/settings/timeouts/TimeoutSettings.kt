package com.intellij.platform.split.connection.settings.timeouts

import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

object TimeoutSettings {
  /** Connection settings; each keeps the value set last. */
  object ConnectionSettings {
    private val keepAlive = AtomicReference(5.seconds)

    /** How long a relay's sender may go on after its lifetime ends. */
    @JvmStatic
    fun keepAliveTime(): AtomicReference<Duration> = keepAlive
  }
}
