package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration

object ForwardedPortUtil {
  /** Ports the user did not forward: TCP forwardings of other than the TCP port type. */
  fun isNonUserTcpPort(port: ForwardedPort): Boolean =
    (port.configuration as? PortConfiguration.TcpForwarding)?.type?.let { it != com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType.TCP } ?: false
}
