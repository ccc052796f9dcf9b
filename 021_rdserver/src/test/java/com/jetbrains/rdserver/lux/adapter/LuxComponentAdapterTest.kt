package com.jetbrains.rdserver.lux.adapter

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxDimension
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxPoint
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.Color
import java.awt.Dimension
import java.awt.Point
import javax.swing.JPanel
import javax.swing.JWindow
import javax.swing.SwingUtilities

class LuxComponentAdapterTest {
  @Test
  fun `remote window follows its panel model and sends its frames, position and size to the client`() = SwingUtilities.invokeAndWait {
    val session = RemoteAppSessionImpl(ClientId("lux-client"))
    val connectionLifetime = LifetimeDefinition()
    val connection = LuxHostConnection(session, connectionLifetime)
    val window = JWindow()
    window.contentPane.add(JPanel().apply { background = Color.RED })
    window.setBounds(10, 20, 120, 80)
    val model = LxPanel(1, "test", LuxLayoutSource.Backend)
    val lifetime = LifetimeDefinition()
    val adapter = object : LuxComponentAdapter(lifetime, model, window) {}

    ClientId.withClientId(session.clientId) { adapter.setVisible(true) }

    assertTrue(adapter.isBound)
    assertSame(session, adapter.session)
    assertTrue(window.isVisible)
    assertEquals(true, model.visible.valueOrNull)
    val frame = model.graphics.valueOrNull!!
    assertEquals(120, frame.width)
    assertEquals(Color.RED.rgb, frame.pixels[40 * frame.width + 60])

    model.position.set(LxPoint(200, 150))
    model.size.set(LxDimension(300, 100))
    assertEquals(Point(200, 150), window.location)
    assertEquals(Dimension(300, 100), window.size)

    window.setLocation(50, 60)
    adapter.sendPositionToClientIfNeeded()
    assertEquals(LxPoint(50, 60), model.position.valueOrNull)
    window.contentPane.size = Dimension(90, 70)
    adapter.sendSizeToClientIfNeeded(null)
    assertEquals(LxDimension(90, 70), model.preferredSize.valueOrNull)

    adapter.unbind()
    assertFalse(adapter.isBound)
    model.visible.set(false)
    assertFalse(window.isVisible)
    lifetime.terminate()
    connectionLifetime.terminate()
    window.dispose()
  }
}
