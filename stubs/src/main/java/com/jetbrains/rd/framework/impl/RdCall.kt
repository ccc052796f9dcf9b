// Stand-in for the IDE host: rd call, a request answered by the handler the other side has set
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RdCall<TReq, TRes> {
  @Volatile
  private var handler: (suspend (Lifetime, TReq) -> TRes)? = null

  /** Sets the answering side's handler; it answers with the value, or with an [RdTask] completed later. */
  fun set(handler: suspend (Lifetime, TReq) -> Any?) {
    this.handler = { lifetime, request ->
      @Suppress("UNCHECKED_CAST")
      when (val answer = handler(lifetime, request)) {
        is RdTask<*> -> answer.await() as TRes
        else -> answer as TRes
      }
    }
  }

  /** Sets a handler that answers at once. */
  fun set(handler: (TReq) -> TRes) {
    this.handler = { _, request -> handler(request) }
  }

  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes {
    val current = handler ?: throw IllegalStateException("rd call has no handler on the other side")
    return current(lifetime, request)
  }

  suspend fun startSuspending(request: TReq): TRes = startSuspending(Lifetime.Eternal, request)

  /** Starts the call; [handler] gets its outcome on [scheduler]. Ending [lifetime] cancels the call. */
  fun startAndAdviseOn(lifetime: Lifetime, scheduler: IScheduler, request: TReq, handler: (RdTaskResult<TRes>) -> Unit) {
    val job = CoroutineScope(Dispatchers.Default).launch {
      val result = try {
        RdTaskResult.Success(startSuspending(lifetime, request))
      }
      catch (e: CancellationException) {
        RdTaskResult.Cancelled()
      }
      catch (e: Throwable) {
        RdTaskResult.Fault(e)
      }
      scheduler.queue { handler(result) }
    }
    lifetime.onTermination { job.cancel() }
  }
}
