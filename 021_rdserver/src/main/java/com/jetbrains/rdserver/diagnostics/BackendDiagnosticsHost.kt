package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.CodeWithMeDiagnosticsModel
import com.jetbrains.rd.ide.model.FileTransmissionRequest

/** Asks a client for its logs (one per client session). */
class BackendDiagnosticsHost {
  private val model = CodeWithMeDiagnosticsModel()

  /** The request under which the client sends its packed logs; null when it has none. */
  suspend fun getLog(): FileTransmissionRequest? = model.collectLogs.startSuspending(Unit)?.let { FileTransmissionRequest(it.name, it.uuid) }

  companion object {
    fun getInstance(session: ClientAppSession): BackendDiagnosticsHost = session.service()
  }
}
