package com.intellij.platform.split.connection.controlCenterTab

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import javax.swing.SwingUtilities
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** Holds the UI thread busy for the set delay, again and again, to simulate a slow UI. */
class ConnectionWidgetDelayableUiProcessor(private val scope: CoroutineScope) {
  @Volatile
  var currentDelay: Duration = Duration.ZERO
    private set

  fun setDelay(delay: Duration) {
    currentDelay = delay
  }

  fun launchUiDelaysProcessor(): Job = scope.launch {
    while (isActive) {
      val uiDelay = currentDelay
      if (uiDelay.isPositive()) {
        SwingUtilities.invokeAndWait { Thread.sleep(uiDelay.inWholeMilliseconds) }
      }
      delay(PAUSE)
    }
  }

  private companion object {
    val PAUSE = 100.milliseconds
  }
}

/** The delay one side adds so that a round trip takes the whole ping delay. */
fun Duration.toTransportDelay(): Duration = this / 2
