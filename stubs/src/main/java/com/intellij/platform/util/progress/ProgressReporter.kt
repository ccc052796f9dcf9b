// Stand-in for the IDE host: reports progress of a known number of items; counts the finished ones
package com.intellij.platform.util.progress

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class ProgressReporter(val size: Int) {
  val done = AtomicInteger()

  suspend fun <T> itemStep(text: String?, action: suspend CoroutineScope.() -> T): T = coroutineScope(action).also { done.incrementAndGet() }
}
