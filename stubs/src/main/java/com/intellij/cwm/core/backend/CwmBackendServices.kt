// Stand-in for the IDE host: the collaboration plug-in's backend services of a project (its session hub).
package com.intellij.cwm.core.backend

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.impl.ConnectionManager

@Service(Service.Level.PROJECT)
class CwmBackendServices(private val project: Project) {
  /** The hub that holds the clients connected to this project's session. */
  fun sessionHub(): Any = project.service<ConnectionManager>()

  companion object {
    @JvmStatic
    fun getInstance(project: Project): CwmBackendServices = project.service()
  }
}
