package com.jetbrains.rdserver.lux.services

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** Keeps the backend's remote-UI windows by id and binds them to the connection of the current client. */
@Service
class LuxHostService {
  private val nextId = AtomicInteger()
  private val adapters = ConcurrentHashMap<Int, LuxComponentAdapter>()

  fun register(lifetime: Lifetime, adapter: LuxComponentAdapter): Int =
    nextId.incrementAndGet().also { adapters.addUnique(lifetime, it, adapter) }

  fun bindIfPossible(adapter: LuxComponentAdapter) {
    val connection = LuxHostConnection.allInstances.firstOrNull { it.session.clientId == ClientId.current } ?: return
    adapter.bindTo(connection)
  }

  companion object {
    fun getInstance(): LuxHostService = service()
  }
}
