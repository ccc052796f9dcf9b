package com.intellij.platform.split.connection.network.quic

import com.jetbrains.quiche.stubs.QuicheLibrary
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Native
import com.sun.jna.Pointer
import java.io.IOException
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.time.Duration

/** The native quiche library, loaded on first use. */
object Quiche {
  val library: QuicheLibrary by lazy { Native.load("quiche", QuicheLibrary::class.java) }
}

object QuicheCommon {
  /** quiche's error codes (quiche.h), by value. */
  private val ERROR_NAMES = listOf(
    "QUICHE_ERR_DONE", "QUICHE_ERR_BUFFER_TOO_SHORT", "QUICHE_ERR_UNKNOWN_VERSION", "QUICHE_ERR_INVALID_FRAME",
    "QUICHE_ERR_INVALID_PACKET", "QUICHE_ERR_INVALID_STATE", "QUICHE_ERR_INVALID_STREAM_STATE",
    "QUICHE_ERR_INVALID_TRANSPORT_PARAM", "QUICHE_ERR_CRYPTO_FAIL", "QUICHE_ERR_TLS_FAIL", "QUICHE_ERR_FLOW_CONTROL",
    "QUICHE_ERR_STREAM_LIMIT", "QUICHE_ERR_FINAL_SIZE", "QUICHE_ERR_CONGESTION_CONTROL", "QUICHE_ERR_STREAM_STOPPED",
    "QUICHE_ERR_STREAM_RESET", "QUICHE_ERR_ID_LIMIT", "QUICHE_ERR_OUT_OF_IDENTIFIERS", "QUICHE_ERR_KEY_UPDATE",
    "QUICHE_ERR_CRYPTO_BUFFER_EXCEEDED",
  )

  private const val QUICHE_ERR_DONE = -1L

  fun toNativeSize(size: Int): NativeSize = NativeSize(size.toLong())

  fun toBoolean(value: Byte): Boolean = value.toInt() != 0

  fun toByte(value: Boolean): Byte = if (value) 1 else 0

  fun isQuicheErrDone(result: Long): Boolean = result == QUICHE_ERR_DONE

  fun getQuicheErrorName(code: Number): String = ERROR_NAMES.getOrNull((-code.toLong() - 1).toInt()) ?: "quiche error $code"

  /** Throws when [result] is one of quiche's error codes. */
  fun assertQuicheError(operation: String, result: Long) {
    if (result < 0) throw IOException("$operation: ${getQuicheErrorName(result)}")
  }
}

/** A quiche configuration in native memory. */
class QuicheConfig {
  val pointer: Pointer = Quiche.library.quiche_config_new(QUICHE_PROTOCOL_VERSION)

  /** Idle time-out and the flow-control limits of a connection with bidirectional streams. */
  fun setCommonSensibleOptions(idleTimeout: Duration) {
    val library = Quiche.library
    library.quiche_config_set_max_idle_timeout(pointer, idleTimeout.toMillis())
    library.quiche_config_set_initial_max_data(pointer, MAX_DATA)
    library.quiche_config_set_initial_max_stream_data_bidi_local(pointer, MAX_STREAM_DATA)
    library.quiche_config_set_initial_max_stream_data_bidi_remote(pointer, MAX_STREAM_DATA)
    library.quiche_config_set_initial_max_streams_bidi(pointer, MAX_STREAMS)
  }

  /** The ALPN protocols, each written with its length byte first. */
  fun setSupportedProtocols(protocols: Array<String>) {
    val encoded = protocols.flatMap { protocol -> listOf(protocol.length.toByte()) + protocol.toByteArray().toList() }.toByteArray()
    QuicheCommon.assertQuicheError("quiche_config_set_application_protos",
                                   Quiche.library.quiche_config_set_application_protos(pointer, encoded, NativeSize(encoded.size.toLong())).toLong())
  }

  private companion object {
    const val QUICHE_PROTOCOL_VERSION = 0x00000001
    const val MAX_DATA = 10L * 1024 * 1024
    const val MAX_STREAM_DATA = 1024L * 1024
    const val MAX_STREAMS = 100L
  }
}

/** A socket address laid out as the C `sockaddr_in`/`sockaddr_in6` (Linux layout) in native memory. */
class QuicheSockAddr(val quicheSockAddr: Memory) {
  val nativeSize: NativeSize get() = NativeSize(quicheSockAddr.size())

  fun size(): Int = quicheSockAddr.size().toInt()
}

val InetSocketAddress.quicheSockAddr: QuicheSockAddr
  get() {
    val ip = address
    val memory: Memory
    if (ip is Inet4Address) {
      memory = Memory(16).apply { clear() }
      memory.setShort(0, AF_INET)
      memory.write(4, ip.address, 0, 4)
    }
    else {
      memory = Memory(28).apply { clear() }
      memory.setShort(0, AF_INET6)
      memory.write(8, ip.address, 0, 16)
    }
    // the port in network byte order
    memory.setByte(2, (port ushr 8).toByte())
    memory.setByte(3, port.toByte())
    return QuicheSockAddr(memory)
  }

private const val AF_INET: Short = 2
private const val AF_INET6: Short = 10
