package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration

/** What a per-client forwarding asks for: the port the client would like. */
data class PerClientForwardingAttributes(val preferredPortNumber: Int)

/** A direct forwarding for one client. */
class PerClientTcpForwardingConfigurationImpl(clientId: ClientId, val attributes: PerClientForwardingAttributes) : PortConfiguration.PerClientTcpForwarding(clientId)

/** A reverse forwarding for one client. */
class PerClientTcpReversedForwardingConfigurationImpl(clientId: ClientId, val attributes: PerClientForwardingAttributes) : PortConfiguration.PerClientTcpReversedForwarding(clientId)
