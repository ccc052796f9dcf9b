package com.intellij.platform.split.connection.wire.transport

import java.nio.channels.ByteChannel

/** An open channel to the host, named by how it was made. */
class Transport(val name: String, val channel: ByteChannel)

/** A way to reach the host; [open] makes the transport. */
interface TransportCandidate {
  val name: String

  suspend fun open(): Transport
}
