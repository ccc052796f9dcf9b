// Stand-in for the IDE host: rd framework reactive viewable list (a list that tells its handlers of additions and removals)
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.Lifetime

interface IViewableList<T> : List<T>, ISource<IViewableList.Event<T>> {
  sealed class Event<T>(val index: Int) {
    class Add<T>(index: Int, val newValue: T) : Event<T>(index)
    class Remove<T>(index: Int, val oldValue: T) : Event<T>(index)
  }
}

open class ViewableList<T>(private val storage: MutableList<T> = ArrayList()) : java.util.AbstractList<T>(), IViewableList<T> {
  private val events = Signal<IViewableList.Event<T>>()

  override val size: Int get() = storage.size
  override fun get(index: Int): T = storage[index]

  override fun add(index: Int, element: T) {
    storage.add(index, element)
    modCount++
    events.fire(IViewableList.Event.Add(index, element))
  }

  override fun removeAt(index: Int): T {
    val old = storage.removeAt(index)
    modCount++
    events.fire(IViewableList.Event.Remove(index, old))
    return old
  }

  override fun set(index: Int, element: T): T {
    val old = removeAt(index)
    add(index, element)
    return old
  }

  override fun advise(lifetime: Lifetime, handler: (IViewableList.Event<T>) -> Unit) {
    if (!lifetime.isAlive) return
    events.advise(lifetime, handler)
    storage.toList().forEachIndexed { i, v -> handler(IViewableList.Event.Add(i, v)) }
  }
}
