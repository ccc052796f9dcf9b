// Stand-in for the IDE host: the frontend's sessions with the backend (application- and project-level)
package com.jetbrains.rdclient.client

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution
import java.util.Collections
import java.util.WeakHashMap

object FrontendSessions {
  /** The application session, set when the frontend has connected to a backend. */
  @Volatile
  var appSession: ClientAppSession? = null

  private val projectSessions: MutableMap<Project, FrontendProjectSession> = Collections.synchronizedMap(WeakHashMap())

  internal fun projectSession(project: Project): FrontendProjectSession =
    projectSessions.getOrPut(project) { FrontendProjectSession(project) }
}

/** The session of a project opened from the backend; its protocol model is shared with the backend. */
class FrontendProjectSession(val project: Project) {
  internal val solution: Solution = Solution(project.name)
}

fun Application.getFrontendSessionOrNull(): ClientAppSession? = FrontendSessions.appSession

val Project.frontendProjectSession: FrontendProjectSession
  get() = FrontendSessions.projectSession(this)

val FrontendProjectSession.protocolModel: Solution
  get() = solution
