// Stand-in for the IDE host: rd collection helper, adds a value for the time a lifetime lives.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Adds [value], which must not be present yet, and removes it when [lifetime] ends. */
fun <T> MutableCollection<T>.addUnique(lifetime: Lifetime, value: T) {
  require(value !in this) { "value is already present: $value" }
  add(value)
  lifetime.onTermination { remove(value) }
}

/** Puts [key] (which must not be present yet) with [value], and removes it when [lifetime] ends. */
fun <K, V> MutableMap<K, V>.addUnique(lifetime: Lifetime, key: K, value: V) {
  require(key !in this) { "key is already present: $key" }
  put(key, value)
  lifetime.onTermination { remove(key) }
}
