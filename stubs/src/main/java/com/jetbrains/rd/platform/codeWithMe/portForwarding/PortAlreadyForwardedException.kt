// Stand-in for the IDE host: port forwarding, refusal of a port that is forwarded already
package com.jetbrains.rd.platform.codeWithMe.portForwarding

class PortAlreadyForwardedException(message: String, existingPort: ForwardedPort) : IllegalStateException(message)
