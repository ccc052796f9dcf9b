package com.intellij.spring.boot.mvc.apiversioning

import com.intellij.openapi.components.service
import com.intellij.openapi.module.impl.ModuleImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.vfs.LocalFileSystem
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.jetbrains.jps.model.java.JavaResourceRootType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class SpringBootMvcApiVersioningSupportFixServiceTest {
  @TempDir
  lateinit var base: Path

  private fun configure(vararg existing: String, moduleName: String = "app"): Path {
    val project = ProjectImpl("demo", base.toString())
    val resources = Files.createDirectories(base.resolve("app/src/main/resources"))
    existing.forEach { Files.writeString(resources.resolve(it), "") }
    val module = ModuleImpl(moduleName, project)
    ModuleRootManager.getInstance(module).addSourceRoot(LocalFileSystem.getInstance().findFileByNioFile(resources)!!, JavaResourceRootType.RESOURCE)
    val service = project.service<SpringBootMvcApiVersioningSupportFixService>()
    service.addBasicConfiguration(module)
    runBlocking {
      while (service.cs.coroutineContext.job.children.any()) service.cs.coroutineContext.job.children.toList().joinAll()
    }
    return resources
  }

  @Test
  fun `the one default config file gets the header key`() {
    val resources = configure("application.properties")
    assertEquals("spring.mvc.apiversion.use.header=Api-Version\n", Files.readString(resources.resolve("application.properties")))
  }

  @Test
  fun `without config files a properties file is created and configured`() {
    val resources = configure()
    assertEquals("spring.mvc.apiversion.use.header=Api-Version\n", Files.readString(resources.resolve("application.properties")))
  }

  @Test
  fun `a module named otherwise than its folder gets the file in its resource root`() {
    val resources = configure(moduleName = "shop")
    assertEquals("spring.mvc.apiversion.use.header=Api-Version\n", Files.readString(resources.resolve("application.properties")))
  }

  @Test
  fun `with several config files the properties one is configured`() {
    val resources = configure("application.properties", "application.yaml")
    assertEquals("spring.mvc.apiversion.use.header=Api-Version\n", Files.readString(resources.resolve("application.properties")))
    assertEquals("", Files.readString(resources.resolve("application.yaml")))
  }

  @Test
  fun `file types match by extension`() {
    val service = ProjectImpl("types", base.toString()).service<SpringBootMvcApiVersioningSupportFixService>()
    fun file(name: String) = LocalFileSystem.getInstance().findFileByNioFile(Files.writeString(base.resolve(name), ""))!!
    assertTrue(service.isMatchingFileType(file("a.properties"), "Properties"))
    assertTrue(service.isMatchingFileType(file("b.yml"), "yaml"))
    assertTrue(service.isMatchingFileType(file("c.yaml"), "YAML"))
    assertFalse(service.isMatchingFileType(file("d.yaml"), "properties"))
    assertFalse(service.isMatchingFileType(file("e.xml"), "xml"))
  }
}
