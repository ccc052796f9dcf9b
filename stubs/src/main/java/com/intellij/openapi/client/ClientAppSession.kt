// Stand-in for the IDE host: the application-level session of one client
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.ComponentManager

interface ClientAppSession : ComponentManager {
  val clientId: ClientId
  val type: ClientKind
  val isLocal: Boolean get() = type == ClientKind.LOCAL
  val isRemote: Boolean get() = !isLocal
  val isGuest: Boolean get() = type == ClientKind.GUEST
  val isOwner: Boolean get() = type == ClientKind.LOCAL || type == ClientKind.CONTROLLER
  val name: String get() = clientId.value
  val isController: Boolean get() = type == ClientKind.CONTROLLER

  /** The project sessions of this client in the open projects. */
  fun getProjectSessions(): List<ClientProjectSession> =
    com.intellij.openapi.project.ProjectManager.getInstance().openProjects.mapNotNull { ClientSessionsManager.getProjectSession(it, clientId) }
}
