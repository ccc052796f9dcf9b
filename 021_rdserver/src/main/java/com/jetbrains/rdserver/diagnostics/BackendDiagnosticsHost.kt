package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.CodeWithMeDiagnosticsModel
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rdserver.core.getProtocol

/** Asks a client for its logs over the client session's protocol (one per client session). */
class BackendDiagnosticsHost(private val session: ClientAppSession) {
  private val model: CodeWithMeDiagnosticsModel
    get() = session.getProtocol().codeWithMeDiagnosticsModel

  /** The request under which the client sends its packed logs; null when it has none. */
  suspend fun getLog(): FileTransmissionRequest? = model.collectLogs.startSuspending(Unit)?.let { FileTransmissionRequest(it.name, it.uuid) }

  companion object {
    fun getInstance(session: ClientAppSession): BackendDiagnosticsHost = session.service()
  }
}
