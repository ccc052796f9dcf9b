package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxGraphicsAdapter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** A client connection of the remote-UI host, with the cache of items the client already has; open while [lifetime] lives. */
class LuxHostConnection(val session: ClientAppSession, val lifetime: Lifetime) {
  private val cachedItems = ConcurrentHashMap.newKeySet<Int>()

  init {
    allInstances.addUnique(lifetime, this)
  }

  fun bindAdapter(lifetime: Lifetime, adapter: LuxComponentAdapter, model: LxPanel): LuxGraphicsAdapter =
    LuxGraphicsAdapter(this, adapter.window, model)

  fun addItemsToCache(items: Collection<Int>) {
    cachedItems.addAll(items)
  }

  fun removeItemsFromCache(items: List<Int>) {
    cachedItems.removeAll(items.toSet())
  }

  fun isCached(item: Int): Boolean = item in cachedItems

  companion object {
    val allInstances: MutableList<LuxHostConnection> = CopyOnWriteArrayList()
  }
}
