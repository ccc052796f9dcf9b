// Stand-in for the IDE host: work a plug-in registers (postStartupActivity) to run once a project has opened
package com.intellij.openapi.startup

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import kotlinx.coroutines.launch

interface ProjectActivity {
  suspend fun execute(project: Project)
}

private val POST_STARTUP_ACTIVITY = ExtensionPointName<ProjectActivity>("com.intellij.postStartupActivity")

/** Runs each registered project activity in the project's coroutine scope, as the host does when a project opens. */
fun runProjectActivities(project: Project) {
  for (activity in POST_STARTUP_ACTIVITY.extensionList) {
    project.coroutineScope.launch { activity.execute(project) }
  }
}
