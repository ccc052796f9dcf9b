package com.intellij.spring.boot.mvc.apiversioning

import com.intellij.openapi.module.Module
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Files
import java.nio.file.Path
import org.jetbrains.jps.model.java.JavaResourceRootType

// The ways to API-versioning configuration that SpringBootMvcApiVersioningSupportFixService launches.

/** No configuration file yet: a default application.properties is created and configured. */
internal suspend fun addBasicConfigurationWithoutFiles(module: Module, service: SpringBootMvcApiVersioningSupportFixService) {
  service.createConfigFileAndConfigureVersioning(module, "properties")
}

/** Several configuration files: the .properties one is configured, else the first. */
internal suspend fun addBasicConfigurationForFiles(module: Module,
                                                   files: List<VirtualFile>,
                                                   service: SpringBootMvcApiVersioningSupportFixService) {
  val file = files.firstOrNull { service.isMatchingFileType(it, "properties") } ?: files.first()
  service.runAddingBasicVersioningConfig(file)
}

/**
 * Creates application.<fileType> in the module's resource root (<project>/<module>/src/main/resources without one)
 * and adds the versioning key to it.
 */
internal suspend fun createConfigFileAndConfigureVersioningAction(module: Module,
                                                                  service: SpringBootMvcApiVersioningSupportFixService,
                                                                  fileType: String) {
  val resourceRoot = ModuleRootManager.getInstance(module).getSourceRoots(JavaResourceRootType.RESOURCE).firstOrNull()
  val resources = resourceRoot?.let { Path.of(it.path) } ?: Path.of(module.project.basePath!!, module.name, "src", "main", "resources")
  val file = Files.createDirectories(resources).resolve("application.$fileType")
  if (Files.notExists(file)) Files.createFile(file)
  service.runAddingBasicVersioningConfig(LocalFileSystem.getInstance().refreshAndFindFileByNioFile(file)!!)
}
