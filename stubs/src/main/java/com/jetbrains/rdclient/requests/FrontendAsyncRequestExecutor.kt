// Stand-in for the IDE host: queues the frontend's requests for sending to the backend, one queue per session
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.RdRequest
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicLong

class FrontendAsyncRequestExecutor private constructor() {
  class QueuedRequest(val id: Long, val model: RdRequest, val description: String)

  private val ids = AtomicLong(-1)
  private val queue = ConcurrentLinkedQueue<QueuedRequest>()

  /** Id of the request queued last, -1 when none was queued yet. */
  val lastQueuedRequest: Long
    get() = ids.get()

  fun submitRequest(request: FrontendSimpleRequest) {
    synchronized(queue) {
      queue.add(QueuedRequest(ids.incrementAndGet(), request.createModel(), request.debugDescription()))
    }
  }

  /** Takes the next queued request for sending to the backend, null when the queue is empty. */
  fun pollQueuedRequest(): QueuedRequest? = queue.poll()

  companion object {
    private val instances: MutableMap<ClientAppSession, FrontendAsyncRequestExecutor> = Collections.synchronizedMap(WeakHashMap())

    @JvmStatic
    fun getInstance(session: ClientAppSession): FrontendAsyncRequestExecutor =
      instances.getOrPut(session) { FrontendAsyncRequestExecutor() }
  }
}
