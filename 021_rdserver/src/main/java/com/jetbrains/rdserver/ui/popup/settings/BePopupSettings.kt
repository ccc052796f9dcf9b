package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.util.Processor
import java.awt.Component
import java.awt.Dimension
import javax.swing.JComponent

/** What a backend popup is told by its builder, sent with its model to the client. */
class BePopupSettings(val session: ClientAppSession) {
  var title: String? = null
  var pinCallback: Processor<in JBPopup>? = null
  var isRequestFocus = true
  var isResizable = false
  var isMovable = false
  var dimensionServiceKey: String? = null
  var isModal = false
  var minimumSize: Dimension? = null
  var cancelCallback: Computable<Boolean>? = null
  var isCancelOnWindowDeactivation = true
  var isCancelOnOtherWindowOpen = false
  var adText: String? = null
  private val popupListeners = ArrayList<JBPopupListener?>()

  fun setFooter(component: JComponent) {}
  fun setLeftToolbarComponent(component: Component?) {}
  fun setRightToolbarComponent(component: ActiveComponent) {}
  fun setUseKeyForXYLocation(use: Boolean) {}
  fun setCancelKeyEnabled(enabled: Boolean) {}
  fun setCancelOnClickOutside(cancel: Boolean) {}

  fun getPopupListeners(): MutableList<JBPopupListener?> = popupListeners
}
