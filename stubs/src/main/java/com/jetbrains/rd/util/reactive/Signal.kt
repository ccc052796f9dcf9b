// Stand-in for the IDE host: rd framework reactive signal (fires to its handlers)
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

open class Signal<T> : ISource<T> {
  private val handlers = CopyOnWriteArrayList<(T) -> Unit>()

  fun fire(value: T) {
    handlers.forEach { it(value) }
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    handlers.add(handler)
    lifetime.onTermination { handlers.remove(handler) }
  }
}

fun Signal<Unit>.fire() = fire(Unit)
