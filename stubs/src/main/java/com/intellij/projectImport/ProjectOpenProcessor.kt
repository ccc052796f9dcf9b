// Stand-in for the IDE host: opens files or folders as projects; the processors are the registered extensions
package com.intellij.projectImport

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

abstract class ProjectOpenProcessor {
  abstract val name: String

  open val isStrongProjectInfoHolder: Boolean
    get() = false

  abstract fun canOpenProject(file: VirtualFile): Boolean

  open suspend fun openProjectAsync(virtualFile: VirtualFile, projectToClose: Project?, forceOpenInNewFrame: Boolean): Project? = null

  companion object {
    @JvmField
    val EXTENSION_POINT_NAME: ExtensionPointName<ProjectOpenProcessor> = ExtensionPointName("com.intellij.projectOpenProcessor")
  }
}
