// Stand-in for the IDE host: rd framework reactive optional property (may have no value yet; keeps it and calls its listeners)
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.Lifetime

interface IOptPropertyView<out T : Any> : ISource<T> {
  val valueOrNull: T?
  val change: ISource<T>
}

interface IOptProperty<T : Any> : IOptPropertyView<T> {
  fun set(newValue: T)
}

open class OptProperty<T : Any>() : IOptProperty<T> {
  constructor(initial: T) : this() { set(initial) }

  override val change = Signal<T>()
  override var valueOrNull: T? = null
    protected set

  override fun set(newValue: T) {
    if (valueOrNull == newValue) return
    valueOrNull = newValue
    change.fire(newValue)
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    change.advise(lifetime, handler)
    valueOrNull?.let(handler)
  }
}

fun <T : Any> IOptPropertyView<T>.valueOrDefault(default: T): T = valueOrNull ?: default
