// Stand-in for the IDE host: the project session of an application session
package com.jetbrains.rd.platform.client

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.toProject

fun ClientAppSession.getProjectSession(projectId: RdProjectId): ClientProjectSession? =
  projectId.toProject()?.let { ClientSessionsManager.getProjectSession(it, clientId) }
