package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/** Test socket on loopback: a reader thread hands each packet to the handlers advised on its sender. */
class LoopbackDatagramSocket : IDatagramSocketWrapper, AutoCloseable {
  private val socket = DatagramSocket(0, InetAddress.getLoopbackAddress())
  private val byAddress = ConcurrentHashMap<InetSocketAddress, CopyOnWriteArrayList<(ByteArray) -> Unit>>()
  private val remaining = CopyOnWriteArrayList<(InetSocketAddress, ByteArray) -> Unit>()

  override val localAddress: InetSocketAddress get() = socket.localSocketAddress as InetSocketAddress

  private val reader = thread(isDaemon = true, name = "test datagram reader") {
    val buffer = ByteArray(2048)
    while (!socket.isClosed) {
      val packet = DatagramPacket(buffer, buffer.size)
      try { socket.receive(packet) } catch (_: Exception) { break }
      val bytes = packet.data.copyOfRange(packet.offset, packet.offset + packet.length)
      val from = packet.socketAddress as InetSocketAddress
      val handlers = byAddress[from]
      if (handlers.isNullOrEmpty()) remaining.forEach { it(from, bytes) } else handlers.forEach { it(bytes) }
    }
  }

  override fun send(data: ByteArray, address: InetSocketAddress) {
    socket.send(DatagramPacket(data, data.size, address))
  }

  override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit) {
    val list = byAddress.computeIfAbsent(address) { CopyOnWriteArrayList() }
    list.add(handler)
    lifetime.onTermination { list.remove(handler) }
  }

  override fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit) {
    remaining.add(handler)
    lifetime.onTermination { remaining.remove(handler) }
  }

  override fun close() {
    socket.close()
    reader.join(1000)
  }
}
