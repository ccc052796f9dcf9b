package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.jetbrains.rd.ide.model.BePopup
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.JComponent

/** A popup shown on the client: its model goes into the client's popup map while it is shown. */
class BackendBeAbstractPopup(private val settings: BePopupSettings, var popupContentProvider: BeListPopupContentProvider<*>) : JBPopup {
  private companion object {
    val popupIds = AtomicInteger()
  }

  private val popups = BackendPopupModelHost.getInstance(settings.session).uiModel.bePopups
  private var shown: Pair<Int, LifetimeDefinition>? = null

  override fun getContent(): JComponent = popupContentProvider.component

  override fun showInFocusCenter() {
    if (shown != null) return
    settings.getPopupListeners().forEach { it?.beforeShown(LightweightWindowEvent(this)) }
    val lifetime = LifetimeDefinition()
    val id = popupIds.incrementAndGet()
    shown = id to lifetime
    popups[id] = BePopup(settings.title, popupContentProvider.createModel(lifetime) { close(true) })
  }

  override fun cancel() {
    if (settings.cancelCallback?.compute() == false) return
    close(false)
  }

  private fun close(ok: Boolean) {
    val (id, lifetime) = shown ?: return
    shown = null
    popups.remove(id)
    lifetime.terminate()
    settings.getPopupListeners().forEach { it?.onClosed(LightweightWindowEvent(this, ok)) }
  }

  override fun isVisible(): Boolean = shown != null

  override fun dispose() = close(false)
}
