// Stand-in for the IDE host: why the other side declined a split-mode connection.
package com.intellij.platform.split.connection

sealed class ConnectionDeclineReason {
  object UserDeclined : ConnectionDeclineReason()
  object GuestLimitReached : ConnectionDeclineReason()
  object OtherControllerLaunched : ConnectionDeclineReason()
  object HostExit : ConnectionDeclineReason()

  override fun toString(): String = javaClass.simpleName
}
