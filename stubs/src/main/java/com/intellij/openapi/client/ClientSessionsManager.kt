// Stand-in for the IDE host: the registry of client sessions (application and project level)
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

object ClientSessionsManager {
  private val appSessions = ConcurrentHashMap<ClientId, ClientAppSession>()
  private val projectSessions = ConcurrentHashMap<Pair<Project, ClientId>, ClientProjectSession>()

  @JvmStatic
  fun registerSession(session: ClientAppSession) {
    appSessions[session.clientId] = session
  }

  @JvmStatic
  fun registerSession(session: ClientProjectSession) {
    projectSessions[session.project to session.clientId] = session
  }

  @JvmStatic
  fun unregisterSession(clientId: ClientId) {
    appSessions.remove(clientId)
    projectSessions.keys.removeIf { it.second == clientId }
  }

  @JvmStatic
  fun getAppSession(clientId: ClientId): ClientAppSession? = appSessions[clientId]

  @JvmStatic
  fun getAppSessions(kind: ClientKind): List<ClientAppSession> =
    appSessions.values.filter { kind == ClientKind.ALL || it.type == kind || (kind == ClientKind.REMOTE && it.isRemote) }

  @JvmStatic
  fun getProjectSession(project: Project, clientId: ClientId): ClientProjectSession? = projectSessions[project to clientId]

  @JvmStatic
  fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
    projectSessions.filterKeys { it.first == project }.values
      .filter { kind == ClientKind.ALL || it.type == kind || (kind == ClientKind.REMOTE && it.isLocal.not()) }
}
