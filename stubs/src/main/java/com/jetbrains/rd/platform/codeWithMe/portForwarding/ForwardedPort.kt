// Stand-in for the IDE host: port forwarding, a forwarded port
package com.jetbrains.rd.platform.codeWithMe.portForwarding

interface ForwardedPort {
  val name: String?
  val labels: Set<String>
  val targetPortNumber: Int
  val counterpartPortNumber: Int?
  val configuration: PortConfiguration
  val presentation: PortPresentation
}
