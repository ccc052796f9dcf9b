// Stand-in for the IDE host: rd viewable map; each entry's view lifetime ends when the entry is removed or replaced.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CopyOnWriteArrayList

class ViewableMap<K : Any, V : Any>(
  private val storage: MutableMap<K, V> = LinkedHashMap(),
) : IMutableViewableMap<K, V>, MutableMap<K, V> by storage {
  private class Viewer<K, V>(val lifetime: Lifetime, val handler: (Lifetime, Map.Entry<K, V>) -> Unit) {
    val entryLifetimes = HashMap<K, LifetimeDefinition>()
  }

  private val viewers = CopyOnWriteArrayList<Viewer<K, V>>()

  override fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit) {
    if (!lifetime.isAlive) return
    val viewer = Viewer(lifetime, handler)
    viewers.add(viewer)
    lifetime.onTermination { viewers.remove(viewer) }
    for (entry in storage.entries.toList()) show(viewer, entry.key, entry.value)
  }

  private fun show(viewer: Viewer<K, V>, key: K, value: V) {
    val entryLifetime = viewer.lifetime.createNested()
    viewer.entryLifetimes[key] = entryLifetime
    viewer.handler(entryLifetime, java.util.AbstractMap.SimpleImmutableEntry(key, value))
  }

  private fun hide(key: K) {
    for (viewer in viewers) viewer.entryLifetimes.remove(key)?.terminate()
  }

  override fun put(key: K, value: V): V? {
    val old = storage.put(key, value)
    if (old == value) return old
    if (old != null) hide(key)
    for (viewer in viewers) show(viewer, key, value)
    return old
  }

  override fun putAll(from: Map<out K, V>) = from.forEach { (k, v) -> put(k, v) }

  override fun remove(key: K): V? {
    if (!storage.containsKey(key)) return null
    val old = storage.remove(key)
    hide(key)
    return old
  }

  override fun clear() = storage.keys.toList().forEach { remove(it) }

  override fun toString(): String = storage.toString()
}
