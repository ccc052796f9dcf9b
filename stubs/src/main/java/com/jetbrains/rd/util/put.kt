// Stand-in for the IDE host: rd framework helper, a map entry that lives as long as a lifetime.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

fun <K, V> MutableMap<K, V>.put(lifetime: Lifetime, key: K, value: V) {
    put(key, value)
    lifetime.onTermination { remove(key) }
}
