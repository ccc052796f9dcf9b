// Stand-in for the IDE host: port forwarding, state of the server socket behind a forwarded port
package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

sealed class ServerSocketPortState {
  data class Assigned(val port: Int) : ServerSocketPortState()
  data class FailedToAssign(val reason: String) : ServerSocketPortState()
  object NotAssigned : ServerSocketPortState()
}
