package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.property.ConnectionState
import com.intellij.platform.split.connection.property.ObservableProperty
import java.util.concurrent.BlockingDeque

/** A QUIC stream as queues: what arrived, what is to be sent, and wake-ups for the transport's thread. */
abstract class QuicStreamTransport {
  abstract fun getName(): String

  abstract fun getReceivedQueue(): BlockingDeque<ByteArray>

  abstract fun getToSendQueue(): BlockingDeque<ByteArray>

  abstract fun getWakeupQueue(): BlockingDeque<Boolean>

  abstract fun getConnected(): ObservableProperty<ConnectionState>

  protected fun describeStateChange(prev: ConnectionState?, new: ConnectionState): String =
    "${getName()}: connection state ${prev ?: "none"} -> $new"
}

/** The QUIC connection did not become established. */
class QuicTimeoutException(message: String) : Exception(message)
