package com.intellij.platform.split.connection.creators

import kotlin.time.Duration

/** The delay a transport adds to what it sends, set from the internal connection widget. */
class TransportDelayController {
  @Volatile
  var currentDelay: Duration = Duration.ZERO
    private set

  fun setDelay(delay: Duration) {
    currentDelay = delay
  }
}
