package com.jetbrains.rdserver.diagnostics

import com.intellij.codeWithMe.ClientId
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.getProtocol
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class BackendDiagnosticsHostTest {
  @Test
  fun `the registered host asks the client for its logs over the session's protocol`() = runBlocking {
    val session = RemoteAppSessionImpl(ClientId("diagnosed-client"))
    val uuid = UUID.randomUUID()
    session.getProtocol().codeWithMeDiagnosticsModel.collectLogs.set { _: Unit -> LogFileData("client-logs.zip", uuid) }
    assertEquals(FileTransmissionRequest("client-logs.zip", uuid), BackendDiagnosticsHost.getInstance(session).getLog())
  }
}
