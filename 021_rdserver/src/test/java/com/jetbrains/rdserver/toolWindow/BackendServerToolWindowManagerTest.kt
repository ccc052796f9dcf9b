package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.jetbrains.ide.model.uiautomation.BeTextModel
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BackendServerToolWindowManagerTest {
  @Test
  fun `show, activate and hide of a backend tool window reach the client model`() {
    val project = ProjectImpl("demo", null)
    val id = ClientId("client-1")
    val app = object : ClientAppSession, ComponentManager by project {
      override val clientId = id
      override val type = ClientKind.GUEST
    }
    val session = object : ClientProjectSession, ComponentManager by project {
      override val clientId = id
      override val project: Project = project
      override val appSession = app
    }
    val model = BeToolWindow(BeTextModel("Services"))
    val lifetime = LifetimeDefinition()
    val window = BackendToolWindow("Services", session, model, null, lifetime)
    BackendServerToolWindowManager.getInstance(project).registerToolWindow(window, model)

    window.show(null)
    assertEquals(BeToolWindowState.Shown, model.state.valueOrNull)
    window.activate(null, true, false)
    assertTrue(window.isActive)
    window.hide(null)
    assertEquals(BeToolWindowState.Hidden, model.state.valueOrNull)
    lifetime.terminate()
  }
}
