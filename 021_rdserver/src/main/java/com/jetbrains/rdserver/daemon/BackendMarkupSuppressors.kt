package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.util.lifetime.Lifetime

/** Suppressions of markup updates to a client (one per client session). */
class BackendMarkupSuppressors {
  class Suppressor {
    fun suppress(lifetime: Lifetime, reason: String) {
    }
  }

  val globalSuppressor = Suppressor()

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupSuppressors = session.service()
  }
}
