// Stand-in for the IDE host: the rd framework's reactive property (keeps its value, tells its listeners).
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** A value that may be absent. */
sealed class Maybe<out T> {
  object None : Maybe<Nothing>()
  data class Just<out T>(val value: T) : Maybe<T>()

  val asNullable: T? get() = (this as? Just<T>)?.value
}

interface IPropertyView<out T> {
  val value: T

  fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}

interface IProperty<T> : IPropertyView<T> {
  override var value: T

  fun set(newValue: T) {
    value = newValue
  }
}

open class Property<T>(initial: T) : IProperty<T> {
  private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

  @Volatile
  private var current: T = initial

  override var value: T
    get() = current
    set(newValue) {
      if (newValue == current) return
      current = newValue
      listeners.forEach { it(newValue) }
    }

  /** Calls [handler] with the current value now and with every new one while [lifetime] is alive. */
  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.onTerminationIfAlive { listeners.remove(handler) }) return
    listeners.add(handler)
    handler(current)
  }
}

/** Calls [handler] with the previous value (none at first) and the new one. */
fun <T> IPropertyView<T>.adviseWithPrev(lifetime: Lifetime, handler: (prev: Maybe<T>, new: T) -> Unit) {
  var prev: Maybe<T> = Maybe.None
  advise(lifetime) { new ->
    handler(prev, new)
    prev = Maybe.Just(new)
  }
}
