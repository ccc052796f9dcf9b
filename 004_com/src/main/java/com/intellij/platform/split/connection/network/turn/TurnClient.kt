package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import org.ice4j.TransportAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Client side of a TURN relay: the active allocation and the channels bound on its socket.
 * Sending the refresh and channel-bind requests is left to the transport that implements it.
 */
abstract class TurnClient(val socket: TurnDatagramSocketWrapper) {
  val isKeepAliveThreadRunning: AtomicBoolean = AtomicBoolean(false)

  @Volatile
  var activeAllocationOrNull: TurnAllocation? = null
    protected set

  /** Takes the LIFETIME (seconds) a refresh answer granted for the active allocation. */
  fun updateAllocationLifetime(lifetimeSeconds: Int) {
    activeAllocationOrNull?.updateLifetime(lifetimeSeconds)
  }

  abstract suspend fun refreshAllocation()

  abstract suspend fun channelBind(channelNumber: Char, peerAddress: TransportAddress)

  companion object {
    val logger: Logger = Logger.getInstance(TurnClient::class.java)
  }
}

/** A relayed address granted by the TURN server for a number of seconds. */
class TurnAllocation(val relayedAddress: InetSocketAddress, val lifetime: Lifetime, lifetimeSeconds: Int) {
  @Volatile
  private var grantedAtMillis = System.currentTimeMillis()

  @Volatile
  private var lifetimeMillis = lifetimeSeconds * 1000L

  fun updateLifetime(lifetimeSeconds: Int) {
    grantedAtMillis = System.currentTimeMillis()
    lifetimeMillis = lifetimeSeconds * 1000L
  }

  /** True once half of the granted lifetime has passed. */
  val isRefreshRequired: Boolean
    get() = System.currentTimeMillis() - grantedAtMillis >= lifetimeMillis / 2
}

/** A channel number bound to a peer; a binding lasts ten minutes (RFC 5766) and is renewed at half. */
class TurnChannel(val channelNumber: Char, val peerAddress: InetSocketAddress) {
  @Volatile
  var boundAtMillis: Long = System.currentTimeMillis()

  val isRefreshRequired: Boolean
    get() = System.currentTimeMillis() - boundAtMillis >= BINDING_MILLIS / 2

  private companion object {
    const val BINDING_MILLIS = 10 * 60 * 1000L
  }
}

/** The socket a [TurnClient] relays through, with its channels by number. */
class TurnDatagramSocketWrapper {
  val peersByChannel: ConcurrentHashMap<Char, TurnChannel> = ConcurrentHashMap()
}
