/*
 * Shows a dialog for one connection handle, with content built by the handle's custom component
 * provider, and lets it hide into the system tray. The constructor wires the close button to that
 * provider, registers the frame for disposal with the application, and then either shows the
 * window or hides it to the tray. The tray menu and the context given to the component both call
 * back into hideToTray, restoreFromTray and disconnect. Disconnecting terminates the handle, and
 * the handle's lifetime termination then removes the tray icon and either exits the application or
 * disposes this frame.
 */
package com.jetbrains.gateway.connectionFrame

import com.intellij.ide.impl.ProjectUtil
import com.intellij.openapi.Disposable
import com.intellij.openapi.MnemonicHelper
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeFrame
import com.intellij.ui.ComponentUtil
import com.intellij.ui.ToolbarService
import com.intellij.util.application
import com.intellij.util.ui.EDT
import com.jetbrains.gateway.api.CustomConnectionFrameContext
import com.jetbrains.gateway.api.GatewayConnectionHandle
import com.jetbrains.gateway.connection.GatewayConnectionFrameManager
import java.awt.Container
import java.awt.SystemTray
import java.awt.TrayIcon
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import javax.swing.JDialog
import javax.swing.WindowConstants

class ConnectionFrame(private val handle: GatewayConnectionHandle) : JDialog(window), Disposable {
  private val handleTitle = handle.title
  private val trayIcon = TrayIconHelper.create(
    handleTitle,
    ::restoreFromTray,
    ::disconnect
  )

  init {
    // Swing will not hide or dispose the dialog on close; that is left to the provider's
    // closeButtonPressedHandler below.
    this.defaultCloseOperation = WindowConstants.DO_NOTHING_ON_CLOSE
    title = handleTitle
    val customComponentProvider = handle.customComponentProvider(handle.lifetime)
    contentPane = customComponentProvider.createComponent(createComponentContext(trayIcon)) as Container
    this.addWindowListener(object : WindowAdapter() {
      override fun windowClosing(e: WindowEvent) {
        customComponentProvider.closeButtonPressedHandler(e)
      }
    })

    // invokeLater moves this work onto the EDT, which removeTrayIcon asserts.
    handle.lifetime.onTermination {
      application.invokeLater {
        removeTrayIcon()

        // The app exits only when no project, welcome frame or other connection frame is left;
        // otherwise only this frame is disposed.
        if (ProjectUtil.getOpenProjects().isEmpty() && WelcomeFrame.getInstance() == null &&
          (GatewayConnectionFrameManager.getInstance() as ConnectionFrameManagerImpl).get().none { it != this } // if it's the last ConnectionFrame
        ) {
          ApplicationManager.getApplication().exit()
        } else {
          Disposer.dispose(this)
        }
      }
    }

    ComponentUtil.decorateWindowHeader(rootPane)
    ToolbarService.getInstance().setTransparentTitleBar(this, rootPane) { runnable ->
      Disposer.register(this) { runnable.run() }
    }
    MnemonicHelper.init(this)
    // Making the application its parent means this frame is disposed at shutdown even if its
    // lifetime never terminates.
    Disposer.register(ApplicationManager.getApplication(), this)
    pack()
    setLocationRelativeTo(null)

    showDialogIfNeeded()
  }

  private fun createComponentContext(trayIcon: TrayIcon?): CustomConnectionFrameContext =
    object : CustomConnectionFrameContext {
      override val isTraySupported: Boolean
        get() = trayIcon != null

      override fun hideToTray() {
        this@ConnectionFrame.hideToTray()
      }

      override fun disconnect() {
        this@ConnectionFrame.disconnect()
      }
    }

  private fun showDialogIfNeeded() {
    // If the handle asks to start in the tray but the icon cannot be added, the window is shown
    // instead.
    if (handle.hideToTrayOnStart() && setupTrayIcon()) {
      logger.info("Hide window '$title' into tray on startup")

      isVisible = false
    }
    else {
      logger.info("Window '$title': show on startup")

      isVisible = true
      requestFocus()
    }
  }

  fun hideToTray() {
    if (!isVisible) {
      logger.error("Window '$title' is already hidden")
      return
    }
    // If the icon cannot be added, the window stays visible so the user still has a way back to
    // it.
    if (setupTrayIcon()) {
      logger.info("Hide window '$title' into tray")

      isVisible = false
    }
  }

  private fun restoreFromTray() {
    if (isVisible) {
      logger.error("Window '$title' is already shown")
      return
    }

    logger.info("Restore window '$title' from tray")
    // The icon is removed on restore and added again on each hide, so it is present only while the
    // window is hidden.
    removeTrayIcon()
    isVisible = true
  }

  fun disconnect() {
    logger.info("Disconnect '$title'")
    handle.terminate()
  }

  private fun setupTrayIcon(): Boolean {
    EDT.assertIsEdt()
    if (trayIcon == null) return false

    // Any Throwable from the system tray, such as a failed add, is logged and reported as false.
    return try {
      SystemTray.getSystemTray().add(trayIcon)
      true
    } catch (ex: Throwable) {
      logger.warn(ex)

      false
    }
  }

  private fun removeTrayIcon() {
    EDT.assertIsEdt()
    if (trayIcon == null) return

    SystemTray.getSystemTray().remove(trayIcon)
  }

  companion object {
    private val logger = logger<ConnectionFrame>()
  }
}
