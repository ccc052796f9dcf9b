// Stand-in for the IDE host (Spring Boot plug-in): finds a module's Spring Boot configuration files.
// The stand-in looks for the default files application.properties/.yaml/.yml in the module's
// resource folder <project>/<module>/src/main/resources.
package com.intellij.spring.boot.model

import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Path

class SpringBootConfigurationFileService {
  fun findConfigFiles(module: Module, profiles: Set<String>, includeTestScope: Boolean, defaultOnly: Boolean): List<VirtualFile> {
    val resources = Path.of(module.project.basePath ?: return emptyList(), module.name, "src", "main", "resources")
    return listOf("application.properties", "application.yaml", "application.yml")
      .mapNotNull { LocalFileSystem.getInstance().findFileByNioFile(resources.resolve(it)) }
  }

  companion object {
    private val instance = SpringBootConfigurationFileService()

    @JvmStatic
    fun getInstance(): SpringBootConfigurationFileService = instance
  }
}
