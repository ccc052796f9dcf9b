// Stand-in for the IDE host: rd property; keeps its value and calls its handlers when it changes.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

open class Property<T>(initial: T) : IProperty<T> {
  private val handlers = CopyOnWriteArrayList<(T) -> Unit>()

  @Volatile
  private var current: T = initial

  override var value: T
    get() = current
    set(newValue) {
      if (current == newValue) return
      current = newValue
      handlers.forEach { it(newValue) }
    }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    handlers.add(handler)
    lifetime.onTermination { handlers.remove(handler) }
    handler(current)
  }

  override fun toString(): String = "Property($current)"
}
