// Stand-in for the IDE host: port forwarding, how a port is forwarded or exposed, and the predicates on it
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.codeWithMe.ClientId

abstract class PortConfiguration {
  class UrlExposure(val exposedUrl: String) : PortConfiguration()

  open class TcpForwarding(val type: PortType = PortType.TCP) : PortConfiguration()

  abstract class PerClientTcpForwarding(val clientId: ClientId) : PortConfiguration()

  abstract class PerClientTcpReversedForwarding(val clientId: ClientId) : PortConfiguration()
}

enum class PortType { TCP, UDP }

@get:JvmName("isGlobalForwardedPortProperty")
val PortConfiguration.isGlobalForwardedPort: Boolean get() = this is PortConfiguration.TcpForwarding

@get:JvmName("isPerClientDirectForwardedPortProperty")
val PortConfiguration.isPerClientDirectForwardedPort: Boolean get() = this is PortConfiguration.PerClientTcpForwarding

@get:JvmName("isPerClientReversedForwardedPortProperty")
val PortConfiguration.isPerClientReversedForwardedPort: Boolean get() = this is PortConfiguration.PerClientTcpReversedForwarding

@get:JvmName("isExposedPortProperty")
val PortConfiguration.isExposedPort: Boolean get() = this is PortConfiguration.UrlExposure

@JvmName("isGlobalForwardedPortOf")
fun PortConfiguration.isGlobalForwardedPort(): Boolean = isGlobalForwardedPort

@JvmName("isPerClientDirectForwardedPortOf")
fun PortConfiguration.isPerClientDirectForwardedPort(): Boolean = isPerClientDirectForwardedPort

@JvmName("isPerClientReversedForwardedPortOf")
fun PortConfiguration.isPerClientReversedForwardedPort(): Boolean = isPerClientReversedForwardedPort

@JvmName("isExposedPortOf")
fun PortConfiguration.isExposedPort(): Boolean = isExposedPort

fun isGlobalForwardedPort(configuration: PortConfiguration): Boolean = configuration.isGlobalForwardedPort

fun isPerClientDirectForwardedPort(configuration: PortConfiguration): Boolean = configuration.isPerClientDirectForwardedPort

fun isPerClientReversedForwardedPort(configuration: PortConfiguration): Boolean = configuration.isPerClientReversedForwardedPort

fun isExposedPort(configuration: PortConfiguration): Boolean = configuration.isExposedPort
