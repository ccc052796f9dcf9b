package com.jetbrains.thinclient.sshAgentProxy.state

import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType

/** What the SSH auth request dialog shows and writes back on apply. */
class AuthDialogState(val connectionParams: ConnectionParams, var provideAccessType: ProvideAccessType? = null) {
  class ConnectionParams(
    var forwardingType: ForwardingType = ForwardingType.LocalAgent,
    var specifiedKeyPath: String = "",
    val autodetectedKeyPath: String? = null
  )
}
