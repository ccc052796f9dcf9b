// Stand-in for the IDE host: rd map whose entries can be viewed for the time they are present.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IViewableMap<K : Any, V : Any> : Map<K, V> {
  /** Calls [handler] for every present and future entry with a lifetime that ends when the entry goes. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit)
}

interface IMutableViewableMap<K : Any, V : Any> : IViewableMap<K, V>, MutableMap<K, V>

fun <K : Any, V : Any> IViewableMap<K, V>.view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) =
  view(lifetime) { lt, entry -> handler(lt, entry.key, entry.value) }
