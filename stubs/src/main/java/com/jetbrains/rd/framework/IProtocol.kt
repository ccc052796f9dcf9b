// Stand-in for the IDE host: rd protocol of a connection, holding its extension models
package com.jetbrains.rd.framework

import java.util.concurrent.ConcurrentHashMap

interface IProtocol {
  fun <T : Any> getOrCreateExtension(type: Class<T>, create: () -> T): T
}

class Protocol(name: String) : IProtocol {
  private val extensions = ConcurrentHashMap<Class<*>, Any>()

  override fun <T : Any> getOrCreateExtension(type: Class<T>, create: () -> T): T =
    type.cast(extensions.computeIfAbsent(type) { create() })
}
