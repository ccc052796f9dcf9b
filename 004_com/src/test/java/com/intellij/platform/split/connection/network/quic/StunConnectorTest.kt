package com.intellij.platform.split.connection.network.quic

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.stack.StunStack
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import kotlin.concurrent.thread

class StunConnectorTest {
  private val lifetime = LifetimeDefinition()
  private val client = LoopbackDatagramSocket()
  private val server = DatagramSocket(0, InetAddress.getLoopbackAddress())

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
    client.close()
    server.close()
  }

  private fun serverUrl() = StunTurnUrl(InetAddress.getLoopbackAddress().hostAddress, server.localPort)

  /** Answers each binding request with the sender's address, as a STUN server does. */
  private fun startResponder() = thread(isDaemon = true) {
    val stack = StunStack()
    val buffer = ByteArray(2048)
    while (!server.isClosed) {
      val packet = DatagramPacket(buffer, buffer.size)
      try { server.receive(packet) } catch (_: Exception) { break }
      val request = Message.decode(packet.data, packet.offset, packet.length) as Request
      val sender = packet.socketAddress as InetSocketAddress
      val response = MessageFactory.createBindingResponse(request, TransportAddress(sender, Transport.UDP))
      response.transactionID = request.transactionID
      val bytes = response.encode(stack)
      server.send(DatagramPacket(bytes, bytes.size, sender))
    }
  }

  @Test
  fun `returns the mapped address a STUN server answers with`() {
    startResponder()
    val mapped = runBlocking {
      StunConnector.getStunnedAddress(lifetime, listOf(serverUrl()), client, Duration.ofSeconds(5))
    }
    assertEquals(client.localAddress, mapped)
  }

  @Test
  fun `returns null when the server stays silent until the time-out`() {
    val mapped = runBlocking {
      StunConnector.getStunnedAddress(lifetime, listOf(serverUrl()), client, Duration.ofMillis(300))
    }
    assertNull(mapped)
  }
}
