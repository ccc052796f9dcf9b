// Stand-in for the IDE host: the kinds of state a remote-development connection goes through.
package com.jetbrains.rd.platform.codeWithMe.comms.state

sealed class ConnectionStateKind {
  object NotConnected : ConnectionStateKind()
  object Connecting : ConnectionStateKind()
  object Connected : ConnectionStateKind()
  object Faulted : ConnectionStateKind()
  object Closed : ConnectionStateKind()
  object Declined : ConnectionStateKind()
  object Terminated : ConnectionStateKind()

  override fun toString(): String = javaClass.simpleName
}
