package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.wire.transport.Transport
import com.intellij.platform.split.connection.wire.transport.TransportCandidate
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.InetSocketAddress
import java.nio.channels.SocketChannel

/** Turns where to connect into the transports to try. */
internal object TransportProvider {
  class Resolved(val candidates: List<TransportCandidate>)

  /** A direct TCP candidate to the connection's host and port; [preferred], when given, is tried first. */
  fun resolve(lifetime: Lifetime, info: ConnectionInfo, preferred: TransportCandidate?): Resolved {
    val uri = info.uri
    val tcp = object : TransportCandidate {
      override val name = "tcp://${uri.host}:${uri.port}"

      override suspend fun open(): Transport = withContext(Dispatchers.IO) {
        Transport(name, SocketChannel.open(InetSocketAddress(uri.host, uri.port)))
      }
    }
    return Resolved(listOfNotNull(preferred, tcp))
  }
}
