// Stand-in for the IDE host: rd framework reactive property (keeps its value and calls its listeners on change)
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.Lifetime

interface IPropertyView<out T> : ISource<T> {
  val value: T
  val change: ISource<T>
}

interface IProperty<T> : IPropertyView<T> {
  override var value: T
  fun set(newValue: T) { value = newValue }
}

open class Property<T>(initial: T) : IProperty<T> {
  override val change = Signal<T>()

  override var value: T = initial
    set(newValue) {
      if (field == newValue) return
      field = newValue
      change.fire(newValue)
    }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    change.advise(lifetime, handler)
    handler(value)
  }
}

fun <T> IPropertyView<T>.adviseWithPrev(lifetime: Lifetime, handler: (prev: com.jetbrains.rd.util.Maybe<T>, cur: T) -> Unit) {
  var prev: com.jetbrains.rd.util.Maybe<T> = com.jetbrains.rd.util.Maybe.None
  advise(lifetime) { handler(prev, it); prev = com.jetbrains.rd.util.Maybe.Just(it) }
}

fun <T, R> IPropertyView<T>.map(f: (T) -> R): IPropertyView<R> = object : IPropertyView<R> {
  override val value: R get() = f(this@map.value)
  override val change: ISource<R> = object : ISource<R> {
    override fun advise(lifetime: Lifetime, handler: (R) -> Unit) = this@map.change.advise(lifetime) { handler(f(it)) }
  }
  override fun advise(lifetime: Lifetime, handler: (R) -> Unit) = this@map.advise(lifetime) { handler(f(it)) }
}

fun <T> ISource<T>.flowInto(lifetime: Lifetime, target: IProperty<T>) = advise(lifetime) { target.value = it }

fun ISource<Boolean>.whenTrue(lifetime: Lifetime, action: (Lifetime) -> Unit) = advise(lifetime) { if (it) action(lifetime) }

fun <T : Any> IPropertyView<T?>.viewNotNull(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
  var current: com.jetbrains.rd.util.lifetime.LifetimeDefinition? = null
  advise(lifetime) {
    current?.terminate()
    current = null
    if (it != null) {
      val nested = lifetime.createNested()
      current = nested
      handler(nested, it)
    }
  }
}
