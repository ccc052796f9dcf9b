package com.jetbrains.gateway.connectionFrame

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.project.impl.ProjectImpl
import com.jetbrains.gateway.api.CustomConnectionFrameComponentProvider
import com.jetbrains.gateway.api.CustomConnectionFrameContext
import com.jetbrains.gateway.api.GatewayConnectionHandle
import com.jetbrains.gateway.connection.GatewayConnectionFrameManager
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.MethodOrderer
import org.junit.jupiter.api.Order
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestMethodOrder
import java.awt.Component
import java.awt.SystemTray
import java.awt.Window
import java.awt.event.WindowEvent
import javax.swing.JPanel
import javax.swing.SwingUtilities

@TestMethodOrder(MethodOrderer.OrderAnnotation::class)
class ConnectionFrameTest {
  /** A connection as a remote-connection provider hands it in. */
  private class Handle(private val definition: LifetimeDefinition, private val hide: Boolean) : GatewayConnectionHandle(definition) {
    override val title = "Remote: host"
    val content = JPanel()
    var context: CustomConnectionFrameContext? = null
    var closePressed = 0
    var componentLifetime: Lifetime? = null

    override fun customComponentProvider(lifetime: Lifetime) = object : CustomConnectionFrameComponentProvider {
      override fun createComponent(context: CustomConnectionFrameContext): Component {
        this@Handle.context = context
        componentLifetime = lifetime
        return content
      }

      override fun closeButtonPressedHandler(e: WindowEvent) {
        closePressed++
      }
    }

    override fun hideToTrayOnStart() = hide

    override fun terminate() {
      definition.terminate()
    }
  }

  private val manager get() = GatewayConnectionFrameManager.getInstance() as ConnectionFrameManagerImpl

  private fun <T> onEdt(action: () -> T): T {
    var result: T? = null
    SwingUtilities.invokeAndWait { result = action() }
    @Suppress("UNCHECKED_CAST")
    return result as T
  }

  private fun flushEdt() = SwingUtilities.invokeAndWait { }

  @Test
  @Order(1)
  fun showsTheHandlesComponentAndClosesWhenTheConnectionEnds() {
    val project = ProjectImpl("open", null)
    try {
      val handle = Handle(LifetimeDefinition(), hide = false)
      val frame = onEdt { manager.open(handle) }
      assertEquals("Remote: host", frame.title)
      assertSame(handle.content, frame.contentPane)
      assertSame(handle.lifetime, handle.componentLifetime)
      assertTrue(frame.isVisible)
      assertEquals(listOf(frame), manager.get())

      onEdt { frame.dispatchEvent(WindowEvent(frame, WindowEvent.WINDOW_CLOSING)) }
      assertEquals(1, handle.closePressed)
      assertTrue(frame.isDisplayable)

      onEdt { handle.context!!.disconnect() }
      flushEdt()
      assertFalse(frame.isDisplayable)
      assertEquals(emptyList<ConnectionFrame>(), manager.get())
      assertFalse(ApplicationManager.getApplication().isDisposed)
    }
    finally {
      Disposer.dispose(project)
    }
  }

  @Test
  @Order(2)
  fun hidesToTheTrayOnStartWhereThereIsOne() {
    val other = onEdt { manager.open(Handle(LifetimeDefinition(), hide = false)) }
    val handle = Handle(LifetimeDefinition(), hide = true)
    val frame = onEdt { manager.open(handle) }
    val traySupported = SystemTray.isSupported()
    assertEquals(traySupported, handle.context!!.isTraySupported)
    assertEquals(!traySupported, frame.isVisible)
    if (traySupported) assertEquals(1, SystemTray.getSystemTray().trayIcons.size)

    handle.terminate()
    flushEdt()
    flushEdt()
    assertFalse(frame.isDisplayable)
    if (traySupported) assertEquals(0, SystemTray.getSystemTray().trayIcons.size)
    assertEquals(listOf(other), manager.get())
    assertFalse(ApplicationManager.getApplication().isDisposed)

    onEdt { other.hideToTray() }
    assertEquals(!traySupported, other.isVisible)
  }

  @Test
  @Order(3)
  fun theLastConnectionEndingExitsTheApplication() {
    val last = manager.get().singleOrNull() ?: onEdt { manager.open(Handle(LifetimeDefinition(), hide = false)) }
    assertFalse(ApplicationManager.getApplication().isDisposed)
    onEdt { last.disconnect() }
    flushEdt()
    assertTrue(ApplicationManager.getApplication().isDisposed)
    assertTrue(Window.getWindows().none { it.isDisplayable })
    assertEquals(emptyList<ConnectionFrame>(), manager.get())
  }
}
