// Stand-in for the IDE host: remote-development protocol model, the solution (project) model of a client
package com.jetbrains.rd.ide.model

import java.util.concurrent.ConcurrentHashMap

class Solution(val name: String) {
  private val extensions = ConcurrentHashMap<Class<*>, Any>()

  /** The extension model of [type] attached to this solution, created on first use. */
  fun <T : Any> getOrCreateExtension(type: Class<T>, create: () -> T): T =
    type.cast(extensions.computeIfAbsent(type) { create() })
}
