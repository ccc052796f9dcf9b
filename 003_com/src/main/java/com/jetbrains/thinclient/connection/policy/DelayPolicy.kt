package com.jetbrains.thinclient.connection.policy

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** Delays between reconnection attempts: each attempt waits twice as long as the one before, up to [max]. */
class DelayPolicy(private val initial: Duration, private val max: Duration) {
  fun retryPolicy(): RetryPolicy = RetryPolicy()

  inner class RetryPolicy {
    private var next = initial

    fun nextDelay(): Duration = next.also { next = minOf(next * 2, max) }
  }

  companion object {
    val default = DelayPolicy(1.seconds, 30.seconds)
  }
}
