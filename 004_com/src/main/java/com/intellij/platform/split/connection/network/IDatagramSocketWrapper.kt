package com.intellij.platform.split.connection.network

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

/**
 * A datagram socket shared by several users: each advises on the packets that come from one peer.
 */
interface IDatagramSocketWrapper {
  val localAddress: InetSocketAddress?

  fun send(data: ByteArray, address: InetSocketAddress)

  /** Calls [handler] with each packet that comes from [address] while [lifetime] is alive. */
  fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit)

  /** Calls [handler] with each packet that no specific-address handler took, while [lifetime] is alive. */
  fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit)
}
