// Stand-in for the IDE host: rd framework reactive viewable map (a map that tells its handlers of additions and removals)
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

enum class AddRemove { Add, Remove }

interface IViewableMap<K : Any, V : Any> : Map<K, V>, ISource<IViewableMap.Event<K, V>> {
  class Event<K, V>(val kind: AddRemove, val key: K, val value: V)

  /** Calls [handler] for every present and future entry, with a lifetime that ends when the entry goes. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit) {
    val entryLifetimes = HashMap<K, LifetimeDefinition>()
    advise(lifetime) { event ->
      when (event.kind) {
        AddRemove.Add -> {
          val entryLifetime = lifetime.createNested()
          entryLifetimes.put(event.key, entryLifetime)?.terminate()
          handler(entryLifetime, java.util.AbstractMap.SimpleImmutableEntry(event.key, event.value))
        }
        AddRemove.Remove -> entryLifetimes.remove(event.key)?.terminate()
      }
    }
  }

  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, K, V) -> Unit) =
    advise(lifetime) { handler(it.kind, it.key, it.value) }

  /** Like the other view, with the entry's key and value as separate arguments. */
  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) =
    view(lifetime) { entryLifetime: Lifetime, entry: Map.Entry<K, V> -> handler(entryLifetime, entry.key, entry.value) }
}

interface IMutableViewableMap<K : Any, V : Any> : IViewableMap<K, V>, MutableMap<K, V>

open class ViewableMap<K : Any, V : Any> : java.util.AbstractMap<K, V>(), IMutableViewableMap<K, V> {
  private val storage = LinkedHashMap<K, V>()
  private val events = Signal<IViewableMap.Event<K, V>>()

  override val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = storage.entries

  override fun put(key: K, value: V): V? {
    val old = storage.put(key, value)
    if (old != null) events.fire(IViewableMap.Event(AddRemove.Remove, key, old))
    events.fire(IViewableMap.Event(AddRemove.Add, key, value))
    return old
  }

  override fun remove(key: K): V? {
    val old = storage.remove(key) ?: return null
    events.fire(IViewableMap.Event(AddRemove.Remove, key, old))
    return old
  }

  override fun advise(lifetime: Lifetime, handler: (IViewableMap.Event<K, V>) -> Unit) {
    if (!lifetime.isAlive) return
    events.advise(lifetime, handler)
    storage.toMap().forEach { (k, v) -> handler(IViewableMap.Event(AddRemove.Add, k, v)) }
  }
}
