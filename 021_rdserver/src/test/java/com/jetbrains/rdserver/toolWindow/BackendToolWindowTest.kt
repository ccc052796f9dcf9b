package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.ui.content.Content
import com.jetbrains.ide.model.uiautomation.BeTextModel
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.JLabel

class BackendToolWindowTest {
  @Test
  fun `per-client tool window shows id, title, content and visibility of the client model`() {
    val project = ProjectImpl("demo", null)
    val session = session(project)
    val label = JLabel("log")
    val content = object : Content {
      override fun getComponent() = label
      override fun getDisplayName() = "Log"
    }
    val factory = object : ToolWindowFactory {
      override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
        (toolWindow.contentManager as BackendContentManager).addContent(content)
      }
    }
    val model = BeToolWindow(BeTextModel("Services"))
    val lifetime = LifetimeDefinition()

    val window = BackendToolWindow("Services", session, model, factory, lifetime)

    assertEquals("Services", window.id)
    assertSame(project, window.project)
    assertEquals("Services", window.stripeTitle)
    assertNull(window.contentManagerIfCreated)
    assertEquals("Log", window.title)
    assertSame(content, window.contentManager.selectedContent)
    assertSame(window.component, label.parent)
    assertFalse(window.isVisible)
    model.state.set(BeToolWindowState.Shown)
    assertTrue(window.isVisible)
    model.title.text.set("Services 2")
    assertEquals("Services 2", window.stripeTitle)
    lifetime.terminate()
  }

  @Test
  fun `show, activate and hide of a backend tool window reach the client model`() {
    val project = ProjectImpl("demo", null)
    val model = BeToolWindow(BeTextModel("Services"))
    val lifetime = LifetimeDefinition()
    val window = BackendToolWindow("Services", session(project), model, null, lifetime)
    BackendServerToolWindowManager.getInstance(project).registerToolWindow(window, model)

    window.show(null)
    assertEquals(BeToolWindowState.Shown, model.state.valueOrNull)
    window.activate(null, true, false)
    assertTrue(window.isActive)
    window.hide(null)
    assertEquals(BeToolWindowState.Hidden, model.state.valueOrNull)
    lifetime.terminate()
  }

  private fun session(project: Project): ClientProjectSession {
    val id = ClientId("client-1")
    val app = object : ClientAppSession, ComponentManager by project {
      override val clientId = id
      override val type = ClientKind.GUEST
    }
    return object : ClientProjectSession, ComponentManager by project {
      override val clientId = id
      override val project: Project = project
      override val appSession = app
    }
  }
}
