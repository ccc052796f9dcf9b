/*
 * Declares a project open processor that accepts any file but refuses to open it. Opening shows an
 * error dialog and yields no project.
 */
package com.jetbrains.gateway.projects

import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.projectImport.ProjectOpenProcessor
import com.jetbrains.gateway.GatewayBundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GatewayProjectOpenProcessor : ProjectOpenProcessor() {
  override val name: String get() = ""
  override val isStrongProjectInfoHolder: Boolean get() = true

  /**
   * No file is filtered, so this processor claims every file it is asked about.
   */
  override fun canOpenProject(file: VirtualFile): Boolean {
    return true
  }

  // Projects are never opened here; the user only gets an error dialog.
  override suspend fun openProjectAsync(virtualFile: VirtualFile, projectToClose: Project?, forceOpenInNewFrame: Boolean): Project? {
    // Dialogs must run on the event dispatch thread, so the coroutine switches there and waits for
    // the call to return.
    withContext(Dispatchers.EDT) {
      // projectToClose is passed as the dialog's parent and may be null.
      Messages.showErrorDialog(
        projectToClose,
        GatewayBundle.message("project.open.processor.error.message"),
        GatewayBundle.message("project.open.processor.error.title")
      )
    }

    // Null tells the caller that no project was opened.
    return null
  }
}
