// Stand-in for the IDE host: rd call, a request answered by the handler the other side has set
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime

class RdCall<TReq, TRes> {
  @Volatile
  private var handler: (suspend (Lifetime, TReq) -> TRes)? = null

  /** Sets the answering side's handler. */
  fun set(handler: suspend (Lifetime, TReq) -> TRes) {
    this.handler = handler
  }

  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes {
    val current = handler ?: throw IllegalStateException("rd call has no handler on the other side")
    return current(lifetime, request)
  }

  suspend fun startSuspending(request: TReq): TRes = startSuspending(Lifetime.Eternal, request)
}
