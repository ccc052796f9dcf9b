// Stand-in for the IDE host: port forwarding, the forwarded ports of one client session (a per-client service)
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service

interface PerClientPortForwardingManager {
  val ports: List<ForwardedPort>

  companion object {
    fun getInstance(session: ClientAppSession): PerClientPortForwardingManager = session.service()
  }
}
