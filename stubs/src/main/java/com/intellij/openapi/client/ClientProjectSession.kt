// Stand-in for the IDE host: the project-level session of one client
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.project.Project

interface ClientProjectSession : ComponentManager {
  val clientId: ClientId
  val project: Project
  val appSession: ClientAppSession
  val type: ClientKind get() = appSession.type
  val isLocal: Boolean get() = appSession.isLocal
  val isController: Boolean get() = type == ClientKind.CONTROLLER
}
