package com.jetbrains.rdserver.actions.timestamps

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.impl.ProjectImpl
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class ProjectTimestampTest {
  private val clientId = ClientId("timestamp-client")

  @AfterEach
  fun tearDown() = ClientSessionsManager.unregisterSession(clientId)

  @Test
  fun `getData gives the project of the current client's project session`() {
    val project = ProjectImpl("stamped", "/tmp/stamped")
    val appSession = RemoteAppSessionImpl(clientId)
    ClientSessionsManager.registerSession(appSession)
    ClientSessionsManager.registerSession(RemoteProjectSessionImpl(project, appSession))
    val timestamp = ProjectTimestamp(project.getOrCreateRdProjectId())

    ClientId.withClientId(clientId) {
      assertSame(project, timestamp.getData())
      assertNull(ProjectTimestamp(RdProjectId("unknown")).getData())
    }
  }
}
