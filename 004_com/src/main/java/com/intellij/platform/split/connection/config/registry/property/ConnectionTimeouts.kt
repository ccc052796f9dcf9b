package com.intellij.platform.split.connection.config.registry.property

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/** Limits of the wire registry's periodic checks. */
object ConnectionTimeouts {
  /** Delay between two periodic checks when none is given. */
  val timeout: ConnectionSetting<Duration> = ConnectionSetting(1.minutes)

  /** Memory a wire may use before it is evicted when none is given; no limit by default. */
  val memory: ConnectionSetting<Long> = ConnectionSetting(Long.MAX_VALUE)
}

/** A setting that keeps the value it was given. */
class ConnectionSetting<T>(@Volatile var value: T)
