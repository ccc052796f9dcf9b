package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.application.ApplicationManager

/** Whether the internal connection configuration widget is available and switched on; tells listeners of each switch. */
class ConnectionConfigurationWidgetService {
  @Volatile
  private var enabled = false

  /** The widget is offered in internal mode only. */
  fun isAvailable(): Boolean = java.lang.Boolean.getBoolean("idea.is.internal")

  fun isEnabled(): Boolean = enabled

  fun setEnabled(state: Boolean) {
    if (enabled == state) return
    enabled = state
    ApplicationManager.getApplication().messageBus.syncPublisher(ConnectionConfigurationWidgetInternalListener.TOPIC).onStateChanged(state)
  }
}
