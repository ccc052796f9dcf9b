// Stand-in for the IDE host: the backend's registry of connected clients and their connections.
package com.jetbrains.rdserver.impl

import com.intellij.openapi.components.Service
import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.impl.SplitConnectionEndpoint
import com.intellij.platform.split.connection.impl.transport.client.ClientConnection
import java.util.concurrent.ConcurrentHashMap

@Service(Service.Level.PROJECT)
class ConnectionManager {
  private val entries = ConcurrentHashMap<ClientId, ClientEntry>()
  private val rdConnections = ConcurrentHashMap<ClientConnection, RdConnection>()

  fun clients(): Clients = Clients()

  fun rdConnection(connection: ClientConnection): RdConnection =
    rdConnections[connection] ?: throw IllegalStateException("no protocol connection for $connection")

  inner class Clients {
    fun forClient(clientId: ClientId): ClientEntry =
      entries[clientId] ?: throw IllegalStateException("client is not connected: $clientId")
  }

  class ClientEntry(private val connection: Connection) {
    fun connection(): Connection = connection
  }

  class Connection(private val endpoint: SplitConnectionEndpoint) {
    fun endpoint(): SplitConnectionEndpoint = endpoint
  }

  class RdConnection(private val anonymizedInstallId: String) {
    fun anonymizedInstallId(): String = anonymizedInstallId
  }
}
