package com.intellij.platform.split.connection.shared.config

import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

object ConnectionTimeouts {
  /** Time-outs of transport creation; each keeps the value set last. */
  object TimeoutSettings {
    private val creation = AtomicReference(30.seconds)
    private val frontend = AtomicReference(10.seconds)

    /** How long all creators together may take to produce a transport. */
    @JvmStatic
    fun creationTimeout(): AtomicReference<Duration> = creation

    /** How long a new transport waits for the frontend's answer. */
    @JvmStatic
    fun frontendTimeout(): AtomicReference<Duration> = frontend
  }
}
