package com.jetbrains.thinclient.connection

import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.flow.FlowCollector

/** Where session events end up. */
internal object EventSinks {
  val received: ConcurrentLinkedQueue<Any?> = ConcurrentLinkedQueue()

  val collector: FlowCollector<Any?> = FlowCollector { received.add(it) }
}
