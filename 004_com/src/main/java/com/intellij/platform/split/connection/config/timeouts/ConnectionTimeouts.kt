package com.intellij.platform.split.connection.config.timeouts

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** Connection timeouts that the internal configuration widget can change at run time. */
object ConnectionTimeouts {
  @Volatile
  var OLD_DEFAULT_CONNECTION_IDLE_TIMEOUT: Duration = 30.seconds

  @Volatile
  var DEFAULT_TRANSPORT_PING_INTERVAL: Duration = 1.seconds

  @Volatile
  var TRANSPORT_LIFETIME_TERMINATION_DELAY: Duration = 5.seconds
}
