package com.intellij.cwm.session

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project

/** Counts the guests connected to a project. */
class GuestsCountService(private val project: Project) {
  fun currentGuestsCount(): Int = ClientSessionsManager.getProjectSessions(project, ClientKind.GUEST).size
}
