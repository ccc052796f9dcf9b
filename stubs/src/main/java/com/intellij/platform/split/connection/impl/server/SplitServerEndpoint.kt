// Stand-in for the IDE host: the server end of a split-mode connection, with the descriptor the client sent.
package com.intellij.platform.split.connection.impl.server

import com.intellij.platform.split.connection.impl.SplitConnectionEndpoint
import com.intellij.platform.split.connection.impl.transport.client.ClientConnection

class SplitServerEndpoint(clientConnection: ClientConnection?, private val descriptor: Descriptor?) :
  SplitConnectionEndpoint(clientConnection) {
  class Descriptor(private val payload: Any?) {
    fun payload(): Any? = payload
  }

  fun descriptor(): Descriptor? = descriptor
}
