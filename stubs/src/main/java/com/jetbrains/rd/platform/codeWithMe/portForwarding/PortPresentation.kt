// Stand-in for the IDE host: port forwarding, how a forwarded port is shown (changeable)
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import javax.swing.Icon

class PortPresentation(
  var name: String? = null,
  var description: String? = null,
  var icon: Icon? = null,
  var tooltip: String? = null,
)
