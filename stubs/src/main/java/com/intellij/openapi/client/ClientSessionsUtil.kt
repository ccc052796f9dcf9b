// Stand-in for the IDE host: access to the session of the current client
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.project.Project

object ClientSessionsUtil {
  @JvmStatic
  fun getCurrentSession(application: Application): ClientAppSession =
    ClientSessionsManager.getAppSession(ClientId.current) ?: error("no session of client ${ClientId.current}")

  @JvmStatic
  fun getCurrentSession(project: Project): ClientProjectSession =
    ClientSessionsManager.getProjectSession(project, ClientId.current) ?: error("no project session of client ${ClientId.current}")

  @JvmStatic
  fun forEachSession(application: Application, kind: ClientKind, action: (ClientAppSession) -> Unit) {
    for (session in ClientSessionsManager.getAppSessions(kind)) {
      ClientId.withClientId(session.clientId) { action(session) }
    }
  }
}
