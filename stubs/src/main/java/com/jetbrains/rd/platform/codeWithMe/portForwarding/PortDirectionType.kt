// Stand-in for the IDE host: port forwarding, direction of a forwarding
package com.jetbrains.rd.platform.codeWithMe.portForwarding

enum class PortDirectionType { DIRECT, REVERSED }
