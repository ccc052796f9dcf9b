// Stand-in for the IDE host: the permissions of the clients of a project's session.
package com.intellij.cwm.plugin.permissions

import com.intellij.openapi.components.Service
import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.permissions.PermissionModel
import java.util.concurrent.ConcurrentHashMap

@Service(Service.Level.PROJECT)
class CwmSharedPermissionManager {
  private val models = ConcurrentHashMap<ClientId, PermissionModel>()

  fun getClientPermissionModel(session: ClientProjectSession): PermissionModel =
    models[session.clientId] ?: throw IllegalStateException("no permissions for ${session.clientId}")

  companion object {
    @JvmStatic
    fun getInstance(project: Project): CwmSharedPermissionManager = project.service()
  }
}
