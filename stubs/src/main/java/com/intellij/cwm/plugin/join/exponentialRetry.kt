// Stand-in for the IDE host: runs a call again after failures, waiting longer each time.
package com.intellij.cwm.plugin.join

import kotlinx.coroutines.delay

/** Runs [block] up to [attempts] times; the wait after a failure starts at 1 s and grows by [factor]. */
suspend fun <T> withExponentialRetry(factor: Double, attempts: Int, block: suspend () -> T): T {
  var wait = 1000.0
  repeat(attempts - 1) {
    try {
      return block()
    }
    catch (e: Exception) {
      if (e is kotlinx.coroutines.CancellationException) throw e
      delay(wait.toLong())
      wait *= factor
    }
  }
  return block()
}
