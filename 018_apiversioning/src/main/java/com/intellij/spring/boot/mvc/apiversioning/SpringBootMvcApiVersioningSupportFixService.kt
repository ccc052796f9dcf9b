/*
 * Project-level service that adds a header-based API versioning setting to a Spring Boot module's
 * configuration. addBasicConfiguration looks up the module's default config files and branches on
 * how many it finds. With none or with several, work is handed to suspend helpers launched on the
 * service's coroutine scope, and each helper receives this service instance. With exactly one
 * file, runAddingBasicVersioningConfig launches addBasicVersioningConfig inside a write command
 * action.
 */
package com.intellij.spring.boot.mvc.apiversioning

import com.intellij.openapi.command.writeCommandAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.spring.boot.model.SpringBootConfigurationFileService
import com.intellij.spring.boot.model.SpringBootModelConfigFileContributor
import com.intellij.spring.boot.mvc.SpringBootMvcBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.annotations.VisibleForTesting

@VisibleForTesting
@Service(Service.Level.PROJECT)
class SpringBootMvcApiVersioningSupportFixService(
  private val project: Project,
  val cs: CoroutineScope,
) {
  fun addBasicConfiguration(module: Module) {
    val configFileService = SpringBootConfigurationFileService.getInstance()

    val defaultConfigFiles = configFileService.findConfigFiles(module, emptySet(), false, true)
    // The count picks the path: 0 means a file must be created first, and 2 or more means a file
    // must be chosen.
    when (defaultConfigFiles.size) {
      // if there are no config files in this module:
      0 -> cs.launch {
        addBasicConfigurationWithoutFiles(module, this@SpringBootMvcApiVersioningSupportFixService)
      }
      1 -> {
        val configVFile = defaultConfigFiles.firstOrNull() ?: return

        // only if there is exactly one default config file in this module:
        runAddingBasicVersioningConfig(configVFile)
      }
      else ->
        // if there are multiple config files in this module:
        cs.launch {
          addBasicConfigurationForFiles(module, defaultConfigFiles, this@SpringBootMvcApiVersioningSupportFixService)
        }
    }
  }

  @JvmSynthetic
  internal fun isMatchingFileType(vFile: VirtualFile, fileType: String): Boolean {
    // Only the type name is lowercased, so "YAML" matches a.yml, but the extension check is
    // case-sensitive and A.YML does not match; any other type yields false.
    return when (fileType.lowercase()) {
      "properties" -> vFile.extension == "properties"
      "yaml" -> vFile.extension == "yaml" || vFile.extension == "yml"
      else -> false
    }
  }

  @JvmSynthetic
  internal fun createConfigFileAndConfigureVersioning(module: Module, fileType: String) {
    cs.launch {
      createConfigFileAndConfigureVersioningAction(module, this@SpringBootMvcApiVersioningSupportFixService, fileType)
    }
  }

  @JvmSynthetic
  internal fun runAddingBasicVersioningConfig(vFile: VirtualFile) {
    cs.launch {
      // The edit runs on the coroutine scope inside a write command, so the caller returns before
      // the file changes.
      writeCommandAction(project, SpringBootMvcBundle.message("spring.boot.api.versioning.configure.command")) {
        addBasicVersioningConfig(vFile)
      }
    }
  }

  @JvmSynthetic
  internal fun addBasicVersioningConfig(vFile: VirtualFile) {
    // If no contributor handles this file, nothing is written.
    val configModelContributor = SpringBootModelConfigFileContributor.getContributor(vFile) ?: return
    configModelContributor.addConfiguration(vFile, "spring.mvc.apiversion.use.header", "Api-Version", project)
  }

  companion object {
    fun getInstance(project: Project): SpringBootMvcApiVersioningSupportFixService {
      // Returns the project's instance of this service.
      return project.service()
    }
  }
}
