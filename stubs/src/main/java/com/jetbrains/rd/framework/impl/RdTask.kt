// Stand-in for the IDE host: rd framework task, the pending answer of a call
package com.jetbrains.rd.framework.impl

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.future.await

class RdTask<T> {
  private val future = CompletableFuture<T>()

  fun set(value: T) {
    future.complete(value)
  }

  suspend fun await(): T = future.await()

  companion object {
    fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().also { it.set(value) }
  }
}
