package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** Holds back markup updates to a client while a suppression's lifetime lasts (one per client session). */
class BackendMarkupSuppressors {
  class Suppressor {
    private val reasons = CopyOnWriteArrayList<String>()

    val isSuppressed: Boolean get() = reasons.isNotEmpty()

    fun suppress(lifetime: Lifetime, reason: String) {
      if (lifetime.onTerminationIfAlive { reasons.remove(reason) }) reasons.add(reason)
    }
  }

  val globalSuppressor = Suppressor()

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupSuppressors = session.service()
  }
}
