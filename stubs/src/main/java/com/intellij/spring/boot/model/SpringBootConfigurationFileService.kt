// Stand-in for the IDE host (Spring Boot plug-in): finds a module's Spring Boot configuration files.
// The stand-in looks for the default files application.properties/.yaml/.yml in the module's
// resource roots.
package com.intellij.spring.boot.model

import com.intellij.openapi.module.Module
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Path
import org.jetbrains.jps.model.java.JavaResourceRootType

class SpringBootConfigurationFileService {
  fun findConfigFiles(module: Module, profiles: Set<String>, includeTestScope: Boolean, defaultOnly: Boolean): List<VirtualFile> {
    return ModuleRootManager.getInstance(module).getSourceRoots(JavaResourceRootType.RESOURCE).flatMap { resources ->
      listOf("application.properties", "application.yaml", "application.yml")
        .mapNotNull { LocalFileSystem.getInstance().findFileByNioFile(Path.of(resources.path, it)) }
    }
  }

  companion object {
    private val instance = SpringBootConfigurationFileService()

    @JvmStatic
    fun getInstance(): SpringBootConfigurationFileService = instance
  }
}
