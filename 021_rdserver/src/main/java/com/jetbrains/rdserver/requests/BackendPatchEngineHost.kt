package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import kotlinx.coroutines.CoroutineScope

/** The coroutine scope patch sessions of a client run in (one per client session). */
class BackendPatchEngineHost(val scope: CoroutineScope) {
  companion object {
    fun getInstance(session: ClientAppSession): BackendPatchEngineHost = session.service()
  }
}
