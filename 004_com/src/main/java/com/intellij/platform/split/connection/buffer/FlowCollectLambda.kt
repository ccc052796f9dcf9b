package com.intellij.platform.split.connection.buffer

// Coroutine body launched by SplitConnection; collects the incoming flow until cancelled.
private class FlowCollectLambda(
  private val owner: SplitConnection<*>,
  private val onValue: Function1<Any, Unit>,
  private val onError: Function1<Any, Unit>,
) {
  suspend fun execute() {
    owner.incomingFlow().collect(CallbackFlowCollector<Any?>(onValue, onError))
  }
}
