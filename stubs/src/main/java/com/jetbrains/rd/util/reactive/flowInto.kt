// Stand-in for the IDE host: rd helpers that keep one reactive value or map in step with another.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

/** Sets [target] to every value of this source while [lifetime] lives. */
fun <T> ISource<T>.flowInto(lifetime: Lifetime, target: IProperty<in T>) =
  advise(lifetime) { target.value = it }

/** Puts every entry of this map, transformed, into [storage] and removes it when the entry goes. */
fun <K : Any, V : Any, V1> IViewableMap<K, V>.flowInto(lifetime: Lifetime, storage: MutableMap<K, V1>, tf: (V) -> V1) =
  view(lifetime) { entryLifetime, entry ->
    storage[entry.key] = tf(entry.value)
    entryLifetime.onTermination { storage.remove(entry.key) }
  }
