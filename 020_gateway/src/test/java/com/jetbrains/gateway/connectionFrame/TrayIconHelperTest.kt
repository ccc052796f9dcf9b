package com.jetbrains.gateway.connectionFrame

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.awt.SystemTray
import java.awt.event.ActionEvent
import javax.imageio.ImageIO

class TrayIconHelperTest {
  @Test
  fun buildsTheTrayIconOrNoneWithoutATray() {
    var restored = 0
    var disconnected = 0
    val icon = TrayIconHelper.create("Remote: host", { restored++ }, { disconnected++ })
    if (!SystemTray.isSupported()) {
      assertNull(icon)
      return
    }
    assertNotNull(icon!!)
    assertEquals("Remote: host", icon.toolTip)
    val menu = icon.popupMenu
    assertEquals(listOf("Show status...", "Disconnect Remote: host"), (0 until menu.itemCount).map { menu.getItem(it).label })
    menu.getItem(0).actionListeners.forEach { it.actionPerformed(ActionEvent(menu, 0, "")) }
    menu.getItem(1).actionListeners.forEach { it.actionPerformed(ActionEvent(menu, 0, "")) }
    icon.actionListeners.forEach { it.actionPerformed(ActionEvent(icon, 0, "")) }
    assertEquals(2, restored)
    assertEquals(1, disconnected)
  }

  @Test
  fun everyIconTheCodeAsksForIsAPicture() {
    for (name in listOf("gateway_tray_color.png", "gateway_tray_black.png", "gateway_tray_black@2x.png",
                        "gateway_tray_white.png", "gateway_tray_white@2x.png")) {
      val image = ImageIO.read(TrayIconHelper::class.java.classLoader.getResource("tray/$name"))
      assertEquals(if (name.contains("@2x")) 32 else 16, image.width, name)
    }
  }
}
