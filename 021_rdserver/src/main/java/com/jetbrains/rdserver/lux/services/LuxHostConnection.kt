package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.client.ClientAppSession
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** A client connection of the remote-UI host, with the cache of items the client already has. */
class LuxHostConnection(val session: ClientAppSession) {
  private val cachedItems = ConcurrentHashMap.newKeySet<Int>()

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
