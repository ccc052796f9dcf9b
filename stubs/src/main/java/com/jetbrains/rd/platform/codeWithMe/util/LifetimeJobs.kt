// Stand-in for the IDE host: a coroutine that a lifetime's end first asks to stop, then waits for, then cancels.
package com.jetbrains.rd.platform.codeWithMe.util

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration

fun Lifetime.launchAndJoinOnTerminationWithSoftCancellation(
  name: String,
  timeout: Duration,
  softCancel: () -> Unit,
  context: CoroutineContext,
  action: suspend CoroutineScope.() -> Unit,
): Job {
  val job = CoroutineScope(context + CoroutineName(name)).launch(block = action)
  onTermination {
    softCancel()
    runBlocking {
      if (withTimeoutOrNull(timeout) { job.join() } == null) job.cancel()
    }
  }
  return job
}
