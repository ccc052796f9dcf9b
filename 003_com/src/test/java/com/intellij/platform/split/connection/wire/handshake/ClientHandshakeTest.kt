package com.intellij.platform.split.connection.wire.handshake

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.wire.transport.Transport
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTimeoutPreemptively
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.time.Duration
import kotlin.time.Duration.Companion.milliseconds

class ClientHandshakeTest {
  @Test
  fun `a host that never answers gives null once the timeout has passed`() {
    ServerSocketChannel.open().bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0)).use { server ->
      SocketChannel.open(server.localAddress).use { channel ->
        server.accept().use {
          assertTimeoutPreemptively(Duration.ofSeconds(10)) {
            assertNull(runBlocking { ClientHandshake.perform(ClientId("guest"), HandshakeSettings(200.milliseconds), Transport("tcp", channel)) })
          }
        }
      }
    }
  }
}
