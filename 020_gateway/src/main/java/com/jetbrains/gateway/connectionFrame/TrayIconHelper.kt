/*
 * Builds the system-tray icon for a connection frame, or returns null where the platform has no
 * tray. Its popup menu offers to restore or disconnect, and activating the icon also restores.
 * Each callback's exceptions are logged rather than passed to AWT. The image is chosen by OS,
 * system theme and screen density.
 */
package com.jetbrains.gateway.connectionFrame

import com.intellij.ide.ui.laf.SystemDarkThemeDetector
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.NlsSafe
import com.intellij.util.system.OS
import com.intellij.util.ui.UIUtil
import java.awt.MenuItem
import java.awt.PopupMenu
import java.awt.SystemTray
import java.awt.Toolkit
import java.awt.TrayIcon

object TrayIconHelper {
  private val logger = logger<TrayIconHelper>()

  fun create(processName: @NlsSafe String, restoreFrame: () -> Unit, disconnectFrame: () -> Unit): TrayIcon? {
    if (!SystemTray.isSupported()) {
      logger.info("Tray is not supported")
      return null
    }

    val menu = PopupMenu()
    val statusItem = MenuItem("Show status...").also {
      it.addActionListener {
        try {
          restoreFrame()
        } catch (t: Throwable) {
          logger.error(t)
        }
      }
    }

    menu.add(statusItem)

    val disconnectItem = MenuItem("Disconnect $processName").also {
      it.addActionListener {
        try {
          disconnectFrame()
        } catch (t: Throwable) {
          logger.error(t)
        }
      }
    }

    menu.add(disconnectItem)

    val iconName = "tray/${getTrayIconName()}"
    val trayIconImage = TrayIconHelper::class.java.classLoader.getResource(iconName)

    return TrayIcon(Toolkit.getDefaultToolkit().getImage(trayIconImage), processName, menu).apply {
      isImageAutoSize = true

      // The icon's own action event restores the frame, the same as the Show status item.
      addActionListener {
        try {
          restoreFrame()
        } catch (t: Throwable) {
          logger.error(t)
        }
      }
    }
  }

  private fun getTrayIconName(): String {
    if (OS.CURRENT == OS.macOS) {
      // True for versions from 10.16 up to, but not including, 12.0, which always get the white
      // icon.
      val isMacOSBigSurExact = OS.CURRENT.isAtLeast(10, 16) && !OS.CURRENT.isAtLeast(12, 0)
      // On other macOS versions, a light system theme gets the black icon and a dark theme the
      // white one. Retina screens use the @2x file.
      if (!isMacOSBigSurExact && !SystemDarkThemeDetector.createDetector {}.isDark()) {
        return if (UIUtil.isRetina()) {
          "gateway_tray_black@2x.png"
        } else {
          "gateway_tray_black.png"
        }
      }

      return if (UIUtil.isRetina()) {
        "gateway_tray_white@2x.png"
      } else {
        "gateway_tray_white.png"
      }
    }

    // Platforms other than macOS use a single color icon, whatever the theme or density.
    return "gateway_tray_color.png"
  }
}
