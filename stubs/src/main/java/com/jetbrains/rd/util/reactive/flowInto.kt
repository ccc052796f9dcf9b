// Stand-in for the IDE host: rd helper that keeps a map in step with a viewable map.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

/** Puts every entry of this map, transformed, into [storage] and removes it when the entry goes. */
fun <K : Any, V : Any, V1> IViewableMap<K, V>.flowInto(lifetime: Lifetime, storage: MutableMap<K, V1>, tf: (V) -> V1) =
  view(lifetime) { entryLifetime, entry ->
    storage[entry.key] = tf(entry.value)
    entryLifetime.onTermination { storage.remove(entry.key) }
  }
