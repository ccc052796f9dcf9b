// Stand-in for the IDE host: an id of a project shared by frontend and backend
package com.intellij.platform.project

import com.intellij.openapi.project.Project

data class ProjectId(val value: String)

fun Project.projectId(): ProjectId = ProjectId(locationHash)
