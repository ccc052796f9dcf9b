// Stand-in for the IDE host: rd root model of a connection, holding its extension models
package com.jetbrains.rd.ide.model

import java.util.concurrent.ConcurrentHashMap

class Solution {
  private val extensions = ConcurrentHashMap<Class<*>, Any>()

  fun <T : Any> getOrCreateExtension(type: Class<T>, create: () -> T): T =
    type.cast(extensions.computeIfAbsent(type) { create() })
}
