package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rdserver.SplitBackendBundle

/** A direct forwarding: a backend (target) port reached through a client (counterpart) port. */
class ForwardedDirectPortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) : ForwardedPortUiData(lifetime, forwardedPort) {
  override val name: String get() = SplitBackendBundle.message("port.forwarding.direct.name")
  override val targetPortPrefix: String get() = SplitBackendBundle.message("port.forwarding.host.port")
  override val counterpartPortPrefix: String get() = SplitBackendBundle.message("port.forwarding.client.port")
  override val targetPortValueProperty: IProperty<String> get() = remotePortValueProperty
  override val counterpartPortValueProperty: IProperty<String> get() = localPortValueProperty
  override val isReadOnly: Boolean get() = isReadOnlyProperty.value

  override fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = remotePortTextBox
  override fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = localPortUrl
  override fun getPortToForwardOrNull(): Int? = getValidPortNumberOrNull(targetPortValueProperty.value)
  override fun getPreferedServerSocketPortNumberOrNull(): Int? = getValidPortNumberOrNull(counterpartPortValueProperty.value)

  override fun onReset(forwardedPort: ForwardedPort) {
    counterpartPortValueProperty.set(forwardedPort.counterpartPortNumber?.toString() ?: "")
  }
}

/** A reverse forwarding: a client (target) port reached through a backend (counterpart) port. */
class ForwardedReversePortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) : ForwardedPortUiData(lifetime, forwardedPort) {
  override val name: String get() = SplitBackendBundle.message("port.forwarding.reverse.name")
  override val targetPortPrefix: String get() = SplitBackendBundle.message("port.forwarding.client.port")
  override val counterpartPortPrefix: String get() = SplitBackendBundle.message("port.forwarding.host.port")
  override val targetPortValueProperty: IProperty<String> get() = localPortValueProperty
  override val counterpartPortValueProperty: IProperty<String> get() = remotePortValueProperty
  override val isReadOnly: Boolean get() = isReadOnlyProperty.value

  override fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = localPortUrl
  override fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = remotePortTextBox
  override fun getPortToForwardOrNull(): Int? = getValidPortNumberOrNull(targetPortValueProperty.value)
  override fun getPreferedServerSocketPortNumberOrNull(): Int? = getValidPortNumberOrNull(counterpartPortValueProperty.value)

  override fun onReset(forwardedPort: ForwardedPort) {
    counterpartPortValueProperty.set(forwardedPort.counterpartPortNumber?.toString() ?: "")
  }
}

/** A backend port exposed at a url; it cannot be edited. */
class ForwardedExposedPortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) : ForwardedPortUiData(lifetime, forwardedPort) {
  override val name: String get() = SplitBackendBundle.message("port.forwarding.exposed.name")
  override val targetPortPrefix: String get() = SplitBackendBundle.message("port.forwarding.host.port")
  override val counterpartPortPrefix: String get() = SplitBackendBundle.message("port.forwarding.url")
  override val targetPortValueProperty: IProperty<String> get() = remotePortValueProperty
  override val counterpartPortValueProperty: IProperty<String> get() = localPortValueProperty
  override val isReadOnly: Boolean get() = true

  override fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = remotePortTextBox
  override fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = localPortUrl
  override fun getPortToForwardOrNull(): Int? = getValidPortNumberOrNull(targetPortValueProperty.value)
  override fun getPreferedServerSocketPortNumberOrNull(): Int? = null

  override fun onReset(forwardedPort: ForwardedPort) {
  }
}

/** Makes the UI data of a forwarded port from its configuration. */
object ForwardPortUiDataFactory {
  fun createUiDataFromForwardedPort(lifetime: Lifetime, port: ForwardedPort): ForwardedPortUiData = when {
    isPerClientReversedForwardedPort(port.configuration) -> ForwardedReversePortUiData(lifetime, port)
    isExposedPort(port.configuration) -> ForwardedExposedPortUiData(lifetime, port)
    else -> ForwardedDirectPortUiData(lifetime, port)
  }.also { it.reset() }
}
