package com.intellij.platform.split.connection.controlCenterTab.state

import com.intellij.openapi.components.BaseState
import com.intellij.platform.split.connection.config.timeouts.ConnectionTimeouts
import kotlin.time.Duration
import kotlin.time.DurationUnit

/** What the internal connection widget keeps: the settings typed and which panels are expanded. */
class ConnectionConfigurationWidgetState : BaseState() {
  var delayPingDirect: ConnectionConfigDurationStateProperty by durationProperty(Duration.ZERO)
  var delayPingUi: ConnectionConfigDurationStateProperty by durationProperty(Duration.ZERO)
  var connectionIdleTimeout: ConnectionConfigDurationStateProperty by durationProperty(ConnectionTimeouts.OLD_DEFAULT_CONNECTION_IDLE_TIMEOUT)
  var pingsInterval: ConnectionConfigDurationStateProperty by durationProperty(ConnectionTimeouts.DEFAULT_TRANSPORT_PING_INTERVAL)
  var transportLifetimeTerminationDelay: ConnectionConfigDurationStateProperty by durationProperty(ConnectionTimeouts.TRANSPORT_LIFETIME_TERMINATION_DELAY)

  var pingPanelExpanded: Boolean by property(true)
  var connectionStatePanelExpanded: Boolean by property(true)
  var connectionConfigPanelExpanded: Boolean by property(true)

  private fun durationProperty(default: Duration) =
    property(ConnectionConfigDurationStateProperty(default.inWholeMilliseconds, DurationUnit.MILLISECONDS)) { it.isDefault() }
}
