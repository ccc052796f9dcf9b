// Stand-in for the IDE host: the id of a managed cache kept on the backend for a project
package com.intellij.platform.managed.cache

import com.intellij.platform.project.ProjectId

data class CacheId(val name: String, val projectId: ProjectId)
