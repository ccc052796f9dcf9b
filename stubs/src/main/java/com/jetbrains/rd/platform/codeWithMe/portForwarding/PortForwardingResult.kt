// Stand-in for the IDE host: port forwarding, result of a forwarding request
package com.jetbrains.rd.platform.codeWithMe.portForwarding

sealed class PortForwardingResult {
  data class Success(val port: ForwardedPort) : PortForwardingResult()

  sealed class Error : PortForwardingResult()

  data class PortOutOfValidRange(val portNumber: Int, val validRange: IntRange) : Error()

  data class PortAlreadyForwarded(val portNumber: Int) : Error()

  data class CyclicForwardingError(val portNumber: Int) : Error()

  data class DeclinedByUsers(val portNumber: Int) : Error()
}
