/*
 * Ties a project id to an action timestamp keyed by the project data key name, and resolves it
 * back to a Project through the current client session.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.ide.model.ProjectTimestampModel
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.client.getProjectSession
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.actions.ActionTimestampKey

class ProjectTimestamp(val projectId: RdProjectId)
  : ActionTimestamp<ProjectTimestampModel>(NAME, ProjectTimestampModel(projectId)) {

  companion object {
    val NAME: ActionTimestampKey<ProjectTimestamp, ProjectTimestampModel> = ActionTimestampKey(CommonDataKeys.PROJECT.name)
  }

  override fun getData(): Project? {
    val session = ClientSessionsUtil.getCurrentSession(application)
    // Yields null instead of failing when the current client session holds no project session for
    // this id.
    val projectSession = session.getProjectSession(projectId) ?: return null
    return projectSession.project
  }
}
