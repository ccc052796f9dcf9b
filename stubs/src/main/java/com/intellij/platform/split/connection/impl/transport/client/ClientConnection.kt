// Stand-in for the IDE host: a client's transport connection.
package com.intellij.platform.split.connection.impl.transport.client

import com.intellij.platform.split.connection.TransportType

class ClientConnection(private val transportType: TransportType) {
  fun transportType(): TransportType = transportType
}
