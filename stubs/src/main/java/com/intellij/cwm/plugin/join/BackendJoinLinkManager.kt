// Stand-in for the IDE host: the project's current join link (session id and the data it was made from).
package com.intellij.cwm.plugin.join

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

@Service(Service.Level.PROJECT)
class BackendJoinLinkManager {
  @Volatile
  var currentSessionId: String? = null

  @Volatile
  var joinLinkData: Any? = null

  companion object {
    @JvmStatic
    fun getInstance(project: Project): BackendJoinLinkManager = project.service()
  }
}
