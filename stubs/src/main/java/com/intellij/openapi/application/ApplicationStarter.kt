// Stand-in for the IDE host: a command-line starter, registered as <appStarter id="..." implementation="..."/>.
package com.intellij.openapi.application

import com.intellij.ide.CliResult
import com.intellij.ide.plugins.PluginXmlRegistry
import com.intellij.openapi.extensions.ExtensionPointName

interface ApplicationStarter {
  val isHeadless: Boolean
    get() = true

  val requiredModality: Int
    get() = NOT_IN_EDT

  fun premain(args: List<String>) {
  }

  fun main(args: List<String>) {
  }

  fun canProcessExternalCommandLine(): Boolean = false

  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    throw UnsupportedOperationException("${javaClass.name} does not process external command lines")

  companion object {
    const val ANY_MODALITY: Int = 2
    const val NOT_IN_EDT: Int = 3

    private val EP = ExtensionPointName<ApplicationStarter>("com.intellij.appStarter")

    @JvmStatic
    fun findStarter(key: String): ApplicationStarter? {
      val entry = PluginXmlRegistry.getInstance().getExtensions(EP.name).firstOrNull { it.get("id") == key } ?: return null
      val starterClass = PluginXmlRegistry.loadClass(entry, PluginXmlRegistry.implementationClass(entry))
      return ApplicationManager.getApplication().instantiate(starterClass) as ApplicationStarter
    }
  }
}

abstract class ModernApplicationStarter : ApplicationStarter {
  final override fun main(args: List<String>) {
    throw UnsupportedOperationException("a modern starter is run through start()")
  }

  abstract suspend fun start(args: List<String>)
}
