package com.jetbrains.gateway.projects

import com.intellij.openapi.ui.TestDialogManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.projectImport.ProjectOpenProcessor
import com.jetbrains.gateway.GatewayBundle
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.SwingUtilities

class GatewayProjectOpenProcessorTest {
  private val file = object : VirtualFile() {
    override fun getName() = "build.gradle"
    override fun getPath() = "/work/app/build.gradle"
    override fun isValid() = true
  }

  @Test
  fun opensNoProjectAndShowsTheErrorOnTheEdt() {
    val processor = ProjectOpenProcessor.EXTENSION_POINT_NAME.extensionList.single { it is GatewayProjectOpenProcessor }
    assertTrue(processor.canOpenProject(file))
    assertEquals("", processor.name)
    assertTrue(processor.isStrongProjectInfoHolder)

    val shown = mutableListOf<Pair<String, Boolean>>()
    val previous = TestDialogManager.setTestDialog { message ->
      shown.add(message to SwingUtilities.isEventDispatchThread())
      0
    }
    try {
      assertNull(runBlocking { processor.openProjectAsync(file, null, false) })
    }
    finally {
      TestDialogManager.setTestDialog(previous)
    }
    assertEquals(listOf(GatewayBundle.message("project.open.processor.error.message") to true), shown)
  }
}
