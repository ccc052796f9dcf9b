package com.intellij.platform.split.connection.config.timeouts

import com.jetbrains.rd.util.reactive.Property
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/** Connection timeouts and limits; the internal configuration widget can change them at run time. */
object ConnectionTimeouts {
  @Volatile
  var OLD_DEFAULT_CONNECTION_IDLE_TIMEOUT: Duration = 30.seconds

  @Volatile
  var DEFAULT_TRANSPORT_PING_INTERVAL: Duration = 1.seconds

  @Volatile
  var TRANSPORT_LIFETIME_TERMINATION_DELAY: Duration = 5.seconds

  /** Delay between two periodic checks of the wire registry when none is given. */
  val timeout: Property<Duration> = Property(1.minutes)

  /** Memory a wire may use before it is evicted when none is given; no limit by default. */
  val memory: Property<Long> = Property(Long.MAX_VALUE)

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
