/*
 * Picks the JRE reported for a server configuration: a WSL server home yields the WSL Java home,
 * otherwise the project SDK selector answers.
 */
package com.intellij.javaee.oss.server

import com.intellij.execution.ui.DefaultJreSelector
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Pair

class WslAwareJreSelector(
  private val serverModel: JavaeeServerModel,
  project: Project
) : DefaultJreSelector() {
  private val projectSdkSelector = projectSdk(project)
  private val projectPath = project.basePath

  override fun getVersion(): String? {
    // A WSL server home reports no version.
    if (this.wslServerHome != null) {
      return null
    }
    return projectSdkSelector.version
  }

  override fun getNameAndDescription(): Pair<String?, String?> {
    val serverHome = this.wslServerHome
    // A missing project base path counts as non-WSL, so the WSL Java home is used then too.
    if (serverHome != null && (projectPath == null || !WslSupportUtil.isWslPath(projectPath))) {
      return Pair.create(WslSupportUtil.getWslJavaHome(serverHome), "WSL")
    }
    return projectSdkSelector.getNameAndDescription()
  }

  private val wslServerHome: String?
    get() {
      val home = serverModel.home
      if (WslSupportUtil.isWslPath(home)) {
        return home
      }
      return null
    }
}
