// Stand-in for the IDE host: rd port-forwarding model of a connection
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Signal

class PortForwardingModel {
  val openUrlInBrowser: Signal<String> = Signal()
  val askReverseForwardingConfirmation: com.jetbrains.rd.framework.impl.RdCall<Int, Boolean> = com.jetbrains.rd.framework.impl.RdCall()
}

fun IProtocol.getPortForwardingModel(): PortForwardingModel =
  getOrCreateExtension(PortForwardingModel::class.java) { PortForwardingModel() }
