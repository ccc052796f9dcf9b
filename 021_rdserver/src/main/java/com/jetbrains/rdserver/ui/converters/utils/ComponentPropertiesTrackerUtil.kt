package com.jetbrains.rdserver.ui.converters.utils

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import java.beans.PropertyChangeListener
import javax.swing.JComponent

/** Keeps a control's model in step with properties of its Swing component while component changes are tracked. */
object ComponentPropertiesTrackerUtil {
  fun trackComponentDefaultProperties(component: JComponent, trackOptions: TrackOptions, model: BeControl, lifetime: Lifetime) {
    model.enabled.set(component.isEnabled)
    model.tooltip.set(component.toolTipText)
    if (!trackOptions.componentChangeTrack) return
    val listener = PropertyChangeListener {
      when (it.propertyName) {
        "enabled" -> model.enabled.set(component.isEnabled)
        JComponent.TOOL_TIP_TEXT_KEY -> model.tooltip.set(component.toolTipText)
      }
    }
    lifetime.bracketIfAlive({ component.addPropertyChangeListener(listener) }, { component.removePropertyChangeListener(listener) })
  }

  fun trackComponentNamedProperty(component: JComponent, name: String, trackOptions: TrackOptions, lifetime: Lifetime, handler: (Any?) -> Unit) {
    handler(component.getClientProperty(name))
    if (!trackOptions.componentChangeTrack) return
    val listener = PropertyChangeListener { handler(it.newValue) }
    lifetime.bracketIfAlive({ component.addPropertyChangeListener(name, listener) }, { component.removePropertyChangeListener(name, listener) })
  }
}
