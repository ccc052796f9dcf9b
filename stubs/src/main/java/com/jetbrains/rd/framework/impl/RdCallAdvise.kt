// Stand-in for the IDE host: rd call helper that starts a call and hands a successful answer to a handler
package com.jetbrains.rd.framework.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Starts the call; [onSuccess] gets the answer when the call succeeds (failures are not reported to it). */
fun <TReq, TRes> RdCall<TReq, TRes>.startAndAdviseSuccess(request: TReq, onSuccess: (TRes) -> Unit) {
  CoroutineScope(Dispatchers.Default).launch {
    val answer = runCatching { startSuspending(request) }
    answer.onSuccess(onSuccess)
  }
}
