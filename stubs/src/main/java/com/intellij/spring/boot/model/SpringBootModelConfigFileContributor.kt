// Stand-in for the IDE host (Spring Boot plug-in): the configuration-file format of a file,
// .properties (key=value) or YAML (key: value, a dotted key as Spring Boot reads it).
package com.intellij.spring.boot.model

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardOpenOption

class SpringBootModelConfigFileContributor private constructor(private val separator: String) {
  fun addConfiguration(file: VirtualFile, key: String, value: String, project: Project) {
    val path = Path.of(file.path)
    val text = Files.readString(path)
    val line = (if (text.isEmpty() || text.endsWith("\n")) "" else "\n") + key + separator + value + "\n"
    Files.writeString(path, line, StandardOpenOption.APPEND)
  }

  companion object {
    private val properties = SpringBootModelConfigFileContributor("=")
    private val yaml = SpringBootModelConfigFileContributor(": ")

    @JvmStatic
    fun getContributor(file: VirtualFile): SpringBootModelConfigFileContributor? = when (file.extension) {
      "properties" -> properties
      "yaml", "yml" -> yaml
      else -> null
    }
  }
}
