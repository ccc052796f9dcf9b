package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType

object ForwardedPortUtil {
  /** Ports the user did not forward: TCP forwardings of other than the TCP port type. */
  fun isNonUserTcpPort(port: ForwardedPort): Boolean =
    (port.configuration as? PortConfiguration.TcpForwarding).let { it != null && it.type != PortType.TCP }
}
