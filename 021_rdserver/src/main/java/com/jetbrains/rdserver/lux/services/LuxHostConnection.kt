package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxGraphicsAdapter
import java.util.concurrent.CopyOnWriteArrayList

/** A client connection of the remote-UI host; open while [lifetime] lives. */
class LuxHostConnection(val session: ClientAppSession, val lifetime: Lifetime) {
  init {
    allInstances.addUnique(lifetime, this)
  }

  fun bindAdapter(lifetime: Lifetime, adapter: LuxComponentAdapter, model: LxPanel): LuxGraphicsAdapter =
    LuxGraphicsAdapter(this, adapter.window, model)

  fun removeItemsFromCache(items: List<Int>) {
  }

  companion object {
    val allInstances: MutableList<LuxHostConnection> = CopyOnWriteArrayList()
  }
}
