/*
 * Finds the external (mapped) address of a datagram socket by pinging STUN servers.
 * maintainStunServerConnection starts a daemon thread that keeps sending one binding request to a
 * single server. Meanwhile, addStunPacketsHandler listens on the socket for packets from that
 * server and completes the returned future with the reported address. getStunnedAddress runs one
 * such connection per server under a nested lifetime and returns the first address reported, or
 * null on timeout. It then ends that lifetime so the ping threads and packet handlers stop.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import kotlin.concurrent.thread
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.future.await
import kotlinx.coroutines.time.withTimeout
import org.ice4j.StunException
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture

object StunConnector {
    private val logger = Logger.getInstance(StunConnector::class.java)
    /**
     * Shared by every connection; here it is used only to encode the outgoing binding request.
     */
    private val stunStack = StunStack()

    /**
     * Continuously manage and maintain a connection to a STUN server on a separate daemon thread.
     *
     * @param lifetime       lifetime bounding the connection thread
     * @param socket         datagram socket used to send pings and receive incoming packets
     * @param stunTurnUrl    STUN server url
     * @param pingDelay      how often to send new ping packets
     * @return CompletableFuture that will be completed when the first ping response is handled.
     */
    fun maintainStunServerConnection(
      lifetime: Lifetime,
      socket: IDatagramSocketWrapper,
      stunTurnUrl: StunTurnUrl,
      pingDelay: Duration = Duration.ofSeconds(1),
    ): CompletableFuture<InetSocketAddress?> {
        // Completed by the packet handler with the first mapped address. Later replies still call
        // complete, but a CompletableFuture keeps only its first value.
        val result = CompletableFuture<InetSocketAddress?>()

        val localAddress = socket.localAddress
        val threadName = "StunServerConnectorThread, local address: $localAddress"

        val thread = thread(isDaemon = true, name = threadName) {
            try {
                logger.info("Starting new stun connection for url: $stunTurnUrl")

                // The host is resolved on the worker thread, so the caller does not wait on the
                // lookup. If resolution fails, the outer catch logs an error and the future is
                // never completed.
                val stunServerAddress = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)

                // Checked after the lookup, which can take time, so a lifetime that ended
                // meanwhile starts no handler or pings.
                if (lifetime.isNotAlive) {
                    logger.debug("$threadName: thread will be terminated, lifetime is not alive")
                    return@thread
                }

                // The handler is registered before the first ping so that an early reply is not
                // missed.
                addStunPacketsHandler(lifetime, socket, stunTurnUrl) { inetAddress -> result.complete(inetAddress) }

                // The request is encoded once and the same bytes are resent on every loop
                // iteration.
                val packetData = TurnRequestCreator.create("Ping STUN server") {
                    MessageFactory.createBindingRequest().also {
                        it.putAttribute(AttributeFactory.createChangeRequestAttribute())
                    }
                }.encode(stunStack)

                // Thread.interrupted also clears the flag. The loop stops on lifetime termination
                // or on an interrupt that arrives outside sleep.
                while (lifetime.isAlive && !Thread.interrupted()) {
                    if (logger.isTraceEnabled) {
                        logger.trace("Sending ${stunTurnUrl.protocol.name} pinging packet from local socket ${socket.localAddress} to $stunServerAddress")
                    }
                    try {
                        socket.send(packetData, stunServerAddress)
                    }
                    catch (e: Throwable) {
                        // A failed send is only logged and the loop goes on, so one send error
                        // does not stop the pinging.
                        logger.debug(
                            "Failed to send pinging packet by ${stunTurnUrl.protocol.name} from local socket ${socket.localAddress} to stun server $stunServerAddress: ${e.message}",
                            e
                        )
                    }
                    // An interrupt during sleep throws InterruptedException, which is caught below
                    // and ends the thread quietly.
                    Thread.sleep(pingDelay.toMillis())
                }
            } catch (e: InterruptedException) {
                if (logger.isTraceEnabled) {
                    logger.trace("$threadName is interrupted.")
                }
            } catch (e: Throwable) {
                logger.error("$threadName: an exception occurred: ${e.message}", e)
            }
        }

        // The thread sees the ended lifetime at its next loop check, which can be up to one
        // pingDelay later.
        lifetime.onTermination {
            ThreadUtil.gracefullyJoinThread(thread)
        }

        return result
    }

    suspend fun getStunnedAddress(
        lifetime: Lifetime,
        servers: List<StunTurnUrl>,
        socket: IDatagramSocketWrapper,
        timeout: Duration = Duration.ofSeconds(4)
    ): InetSocketAddress? {
        // Every connection runs under this nested lifetime. The finally block ends it on return,
        // timeout or cancellation, which stops all ping threads and packet handlers.
        val lifetimeDef = lifetime.createNested()

        try {
            val stunLifetime = lifetimeDef.lifetime
            val firstRespondedServerFuture = CompletableFuture<InetSocketAddress?>()

            val getStunnedAddressStartTime = System.currentTimeMillis()
            // Each server gets its own thread, all on the same socket. With three servers, three
            // pingers run, and the first reply decides the result.
            val stunedAddressFutures = servers.map { stunServer: StunTurnUrl ->
                if (logger.isDebugEnabled) {
                    logger.debug("Key for $stunServer", null)
                }

                val future2 = maintainStunServerConnection(stunLifetime, socket, stunServer)
                future2.whenComplete { stunnedAddress, throwable: Throwable? ->
                    if (logger.isTraceEnabled) {
                        logger.trace("Stun address received: $stunnedAddress")
                    }

                    // An exceptional result is logged and never completes
                    // firstRespondedServerFuture, so another server or the timeout decides.
                    if (throwable != null) {
                        logger.error("STUN address receive error from $stunServer", throwable)
                        return@whenComplete
                    }

                    val spentTime = System.currentTimeMillis() - getStunnedAddressStartTime
                    logger.info("Received STUN address $stunnedAddress for url $stunServer within $spentTime ms.")

                    // Only the first call takes effect. Addresses from slower servers are logged
                    // but dropped.
                    firstRespondedServerFuture.complete(stunnedAddress)
                }
            }

            // allOf completes only after every future completes, and exceptionally if any of them
            // did. In that case null is delivered, unless an address was already set.
            val anyStunUrlReplied = CompletableFuture.allOf(*stunedAddressFutures.toTypedArray())
            anyStunUrlReplied.whenComplete { _, throwable ->
                if (throwable != null) {
                    firstRespondedServerFuture.complete(null)
                }
            }

            return try {
                // When the timeout (4 s by default) expires, withTimeout throws
                // TimeoutCancellationException, and the catch turns it into null.
                withTimeout(timeout) {
                    firstRespondedServerFuture.await()
                }
            }
            catch (_: TimeoutCancellationException) {
                logger.info("Stun address future will be cancelled, timeout ${Formats.formatDuration(timeout)} reached")
                null
            }.also {
                // Logged for any null result, whether it came from the timeout or from the failed
                // allOf path.
                if (it == null) logger.info("Stun address future timeout for servers: $servers")
            }
        } finally {
            lifetimeDef.terminate()
        }
    }

    private fun addStunPacketsHandler(
        lifetime: Lifetime,
        socketWrapper: IDatagramSocketWrapper,
        stunTurnUrl: StunTurnUrl,
        handler: (InetSocketAddress) -> Unit
    ) {
        // Captured by the handler lambda, so only the first reply of each handler is logged at
        // info level.
        var loggedMappedAddress = false

        // The host is resolved again here. Only packets whose source matches this address reach
        // the handler.
        val stunServerAddress = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)
        socketWrapper.adviseOnSpecificAddressPackets(lifetime, stunServerAddress) { packetBytes ->
            val message = try {
                // Packets that do not decode as STUN are logged and skipped, and the handler waits
                // for the next one.
                Message.decode(packetBytes, 0, packetBytes.size)
            } catch (e: StunException) {
                logger.warn("Cannot decode STUN packet", e)
                return@adviseOnSpecificAddressPackets
            }

            // Take the address from the MAPPED-ADDRESS attribute, falling back to the collector
            val rawMappedMessageAddressAttribute = message.getAttribute(Attribute.MAPPED_ADDRESS) as? MappedAddressAttribute
            val mappedMessageAddressAttribute = rawMappedMessageAddressAttribute?.address
            // The collector is asked only when the message has no MAPPED-ADDRESS attribute.
            val rawMappedAddress = mappedMessageAddressAttribute ?: TurnAttributeCollector.getMappedAddress(message)
            val mappedAddress = InetSocketAddress(rawMappedAddress.address, rawMappedAddress.port)
            if (!loggedMappedAddress) {
                logger.info("${stunTurnUrl.protocol.name} stun reply packet received successfully, your external IP (MAPPED-ADDRESS): $mappedAddress")
                loggedMappedAddress = true
            } else if (logger.isTraceEnabled) {
                logger.trace("${stunTurnUrl.protocol.name} stun reply packet received successfully, your external IP (MAPPED-ADDRESS): $mappedAddress")
            }

            // Called for every decoded reply, not just the first one, for as long as the lifetime
            // lasts.
            handler(mappedAddress)
        }
    }
}
