/*
 * Drives one client's connection. connect picks a transport from the resolved candidates, performs
 * the client handshake on it, attaches it to the wire connection and waits for the wire to leave
 * its initial state before marking it connected. observeConnectionInfo runs on the IO dispatcher
 * and connects for each new connection info, cancelling an in-flight attempt when a newer value
 * arrives. A second collector reconnects whenever onWireStateChanged signals a closed, failed or
 * lost wire, and reports how long that took. Each attempt takes a fresh lifetime from
 * sequentialLifetimes, which ends the previous attempt's lifetime, and log and exception texts
 * come from a companion table that decrypt decodes lazily and caches.
 */
package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.discovery.transportKind
import com.intellij.platform.split.connection.wire.ClosedWireState
import com.intellij.platform.split.connection.wire.FailedWireState
import com.intellij.platform.split.connection.wire.FatalWireState
import com.intellij.platform.split.connection.wire.InitialWireState
import com.intellij.platform.split.connection.wire.LostWireState
import com.intellij.platform.split.connection.wire.WireConnection
import com.intellij.platform.split.connection.wire.WireState
import com.intellij.platform.split.connection.wire.handshake.ClientHandshake
import com.intellij.platform.split.connection.wire.handshake.HandshakeAccepted
import com.intellij.platform.split.connection.wire.handshake.HandshakeRejected
import com.intellij.platform.split.connection.wire.transport.selection.TransportSelector
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.threading.coroutines.nextValue
import com.jetbrains.thinclient.connection.exceptions.ConnectionException
import com.jetbrains.thinclient.connection.exceptions.WireConnectionException
import com.jetbrains.thinclient.link.getRemDevLinkFlowType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Duration
import kotlin.time.measureTime

/**
 * Handles connection lifecycle for a single client.
 * Manages connection state observation and reactions to various connection events.
 *
 * Note: The [context] is available to callers after instantiating this class.
 */
internal class ConnectionHandler(val context: ThinClientRunner) {

    /**
     * Each next() ends the lifetime handed out before it and returns a new one nested in the
     * runner's lifetime, so only the newest connect attempt keeps its transport lifetime alive.
     */
    internal val sequentialLifetimes = SequentialLifetimes(context.lifetime)
    private val wireConnection: WireConnection = context.wireConnection
    private val clientName: String = context.wireConnection.clientName
    private val clientId: ClientId = context.wireConnection.clientId
    /**
     * Captured once at construction from the initial id and used in failure and reconnection
     * reports; reportReconnection also passes the session's current connection id alongside it.
     */
    private val connectionId: String = context.sessionInfo.initialConnectionId

    /**
     * Shared flow that emits whenever the wire state reports a closed or failed connection.
     */
    private val wireStateEvents = MutableSharedFlow<Unit>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    // Always writes through the class logger, prefixed with the client name.
    private fun Logger.logForClient(message: String, cause: Throwable? = null) {
        // Only the low 32 bits of this seed reach decrypt; the first and second arguments at each
        // call are paired with this method's seed, so the stored slot and keys come out right only
        // for that combination.
        val seed = 123838068028870L
        // The line is built as a decoded fragment, the client name, a second decoded fragment and
        // then the message, with the optional cause passed through.
        logger.info(
            decrypt(-1275966450 - -10406, 1275966450 - 7970, seed.toInt()) + clientName +
                decrypt(-1275966450 - -10409, 1275966450 + 10009, seed.toInt()) + message,
            cause
        )
    }

    // Logs [message] for this client through [logger].
    internal fun logHandlerDetails(logger: Logger, message: String, cause: Throwable? = null) {
        logger.logForClient(message, cause)
    }

    /**
     * Establishes a new connection using the wire connection.
     */
    internal suspend fun connect(transportLifetime: Lifetime, connectionSettings: ConnectionInfo) {
        val seed = 15236697573022L
        // The selector lives on the attempt's lifetime, so a newer attempt ending that lifetime
        // also ends the wait in awaitTransport below.
        val selector = TransportSelector(transportLifetime)
        val resolved = TransportProvider.resolve(transportLifetime, connectionSettings, null)
        val list = resolved.candidates
        selector.addCandidates(list)
        logger.logForClient(decrypt(1846383090 + 13820, 1846383090 + 16061, seed.toInt()))
        // Suspends until the selector settles on one of the added candidates.
        val transport = selector.awaitTransport(transportLifetime)
        logger.info(
            decrypt(1846383090 + 13815, 1846383090 + 9644, seed.toInt()) + clientName +
                decrypt(1846383090 + 13814, -1846383090 - 5023, seed.toInt()) + transport.name + ""
        )
        // Handshake settings are read from ConnectionDefaults.current on every attempt, not cached
        // by the handler.
        val handshakeSettings = ConnectionDefaults.current.handshakeSettings
        // Rejected and null results both throw ConnectionException, so markConnected at the end is
        // reached only after an accepted handshake.
        when (ClientHandshake.perform(clientId, handshakeSettings, transport)) {
            is HandshakeRejected -> {
                throw ConnectionException(
                    wireConnection.name + decrypt(1846383090 + 13817, -1846383090 - 7528, seed.toInt())
                )
            }

            is HandshakeAccepted -> {
                logger.info(
                    wireConnection.clientName + decrypt(1846383090 + 13816, 1846383090 - 3945, seed.toInt()) +
                        clientId.value
                )
                logger.logForClient(
                    decrypt(1846383090 + 13810, -1846383090 - 12895, seed.toInt()) + transport.name + ""
                )
                wireConnection.attachTransport(transport)
                logger.logForClient(decrypt(1846383090 + 13813, 1846383090 + 7285, seed.toInt()))
                // Suspends until the wire state becomes anything other than InitialWireState, so
                // the connection is not marked connected before the attached transport has moved
                // the state.
                wireConnection.state.nextValue { it != InitialWireState }
            }

            null -> {
                // The transport is closed here because it was never attached to the wire
                // connection.
                transport.channel.close()
                throw ConnectionException(
                    wireConnection.name + decrypt(1846383090 + 13811, 1846383090 + 20903, seed.toInt())
                )
            }
        }
        wireConnection.markConnected()
    }

    /**
     * Observes connection info changes.
     */
    suspend fun observeConnectionInfo(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing {
        // observeWireStates only returns when its collectors finish; awaitCancellation then
        // satisfies the Nothing return type, so this call ends only through cancellation or an
        // exception.
        withContext(Dispatchers.IO) {
            observeWireStates(connectionInfoFlow)
            awaitCancellation()
        }
    }

    /**
     * Handles wire state changes.
     */
    fun onWireStateChanged(wireState: WireState) {
        val seed = 127089656590587L
        // Every state is logged, including the initial one that is ignored below.
        logger.info(decrypt(-1574281770 - -5040, -1574281770 - 18095, seed.toInt()) + wireState + "")

        when (wireState) {
            // Returns before the emit at the end, so the initial state never triggers a reconnect.
            InitialWireState -> return

            is FatalWireState -> {
                // Throws before the emit, so a fatal state starts no reconnect from this call.
                throw WireConnectionException(wireState.error)
            }

            // Nothing is logged or reported for a closed wire, but control still reaches the emit
            // below and triggers a reconnect.
            ClosedWireState -> {
            }

            is FailedWireState,
            LostWireState,
                -> {
                logger.logForClient(
                    decrypt(-1574281770 - -5041, 1574281770 + 6334, seed.toInt()) + wireState +
                        decrypt(-1574281770 - -5058, -1574281770 - 5721, seed.toInt())
                )
                // Records the failure under the initial connection id, with both current ping
                // values truncated to Int.
                CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onConnectionFailed(
                    connectionId,
                    context.pingTracker.pingDirect.value.toInt(),
                    context.pingTracker.pingUiThread.value.toInt()
                )
            }
        }
        // With a one-slot replay buffer and DROP_OLDEST, tryEmit never suspends or fails, and the
        // latest event is still delivered to a collector that subscribes after it was emitted.
        wireStateEvents.tryEmit(Unit)
    }

    /**
     * Connects for every new connection info and reconnects whenever the wire state asks for it.
     */
    private suspend fun observeWireStates(connectionInfoFlow: StateFlow<ConnectionInfo>) = coroutineScope {
        // Runs in parallel with collectLatest below; events that arrive while a reconnect is
        // running collapse into one pending event because the buffer keeps only the newest value.
        launch {
            wireStateEvents.collect {
                val reconnectionDuration = measureTime {
                    // Uses the connection info current at the time of the event, and next() ends
                    // whatever attempt is running, including one started by collectLatest. A
                    // throwing connect skips the report and fails the whole scope.
                    connect(sequentialLifetimes.next(), connectionInfoFlow.value)
                }
                reportReconnection(reconnectionDuration)
            }
        }
        // A StateFlow delivers its current value first, so the initial connection is made here; a
        // newer distinct value cancels the connect still running for the older one.
        connectionInfoFlow.collectLatest { connectionSettings ->
            connect(sequentialLifetimes.next(), connectionSettings)
        }
    }

    /**
     * Reports a successful reconnection.
     */
    internal fun reportReconnection(reconnectionDuration: Duration) {
        // Reports a successful reconnection with the session's current and initial connection ids,
        // both pings as Int and the duration in whole milliseconds.
        val pingTracker = context.pingTracker
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionSucceeded(
            context.sessionInfo.connectionId,
            true,
            connectionId,
            pingTracker.pingDirect.value.toInt(),
            pingTracker.pingUiThread.value.toInt(),
            reconnectionDuration.inWholeMilliseconds,
            transportKind(context.sessionInfo),
            getRemDevLinkFlowType(),
        )
    }

    internal companion object {
        /**
         * Combined with the per-call key in unpackStrings and cycled every seven characters.
         */
        private val CHUNK_KEYS = intArrayOf(42, 37, 51, 15, 63, 99, 109)

        /**
         * A 256-entry table indexed by the low byte of a stored string's first character, giving
         * the shift that decrypt subtracts from both of its key bytes.
         */
        private val STRING_KEYS = intArrayOf(
            232, 185, 61, 167, 80, 97, 230, 242, 23, 22,
            220, 0, 139, 43, 207, 174, 180, 135, 14, 41,
            123, 7, 149, 35, 158, 99, 4, 151, 130, 132,
            153, 82, 176, 51, 188, 223, 166, 45, 78, 73,
            222, 84, 37, 31, 202, 178, 189, 98, 66, 245,
            173, 68, 239, 104, 168, 142, 93, 12, 30, 244,
            152, 160, 122, 133, 124, 229, 192, 216, 92, 64,
            109, 145, 159, 119, 52, 175, 199, 126, 75, 138,
            231, 208, 60, 103, 206, 90, 79, 190, 136, 39,
            233, 164, 209, 72, 10, 67, 87, 255, 234, 247,
            94, 211, 47, 163, 33, 213, 50, 191, 27, 200,
            148, 55, 171, 205, 15, 88, 26, 20, 184, 127,
            117, 197, 154, 62, 181, 212, 179, 235, 56, 196,
            54, 65, 108, 69, 198, 251, 46, 218, 204, 226,
            40, 113, 140, 95, 238, 57, 42, 155, 9, 217,
            243, 169, 86, 210, 241, 111, 182, 227, 34, 137,
            203, 177, 143, 1, 17, 240, 8, 134, 172, 157,
            225, 250, 131, 24, 128, 120, 116, 195, 101, 3,
            53, 2, 105, 13, 70, 74, 201, 187, 150, 29,
            19, 21, 249, 237, 194, 48, 89, 129, 112, 36,
            118, 5, 146, 228, 253, 25, 246, 77, 18, 215,
            224, 59, 102, 221, 248, 96, 71, 100, 121, 83,
            161, 219, 162, 76, 16, 183, 85, 141, 81, 214,
            236, 28, 63, 147, 193, 125, 32, 11, 144, 44,
            91, 58, 165, 156, 254, 49, 186, 115, 106, 170,
            110, 38, 252, 107, 114, 6,
        )

        /**
         * Nineteen slots are filled by two unpack passes; the second starts at the index returned
         * by the first, so their chunks sit back to back.
         */
        private val encryptedStrings: Array<String?> = arrayOfNulls<String>(19).also { strings ->
            val count = unpackStrings("", 10, 100, strings, 0)
            unpackStrings("", 5, 95, strings, count)
        }

        /**
         * Parallel to encryptedStrings by index; a slot stays null until decrypt first decodes
         * that entry.
         */
        private val decryptedStrings = arrayOfNulls<String>(19)

        internal val logger: Logger = Logger.getInstance(Companion::class.java)

        /**
         * Splits [packed] into length-prefixed chunks, unmasks each one and stores it from [start] on.
         * Returns the index after the last stored chunk.
         */
        private fun unpackStrings(
            packed: String,
            firstLength: Int,
            key: Int,
            target: Array<String?>,
            start: Int,
        ): Int {
            var count = start
            var chunkLength = firstLength
            // Starting at -1 lets the increment below point at the first chunk; later increments
            // step over the one-character length prefix of each following chunk.
            var offset = -1
            while (true) {
                offset++
                val chars = packed.substring(offset, offset + chunkLength).toCharArray()
                for (pos in chars.indices) {
                    // Each character is xored with the call key combined with CHUNK_KEYS at pos %
                    // 7, so position 7 reuses the mask of position 0.
                    chars[pos] = (chars[pos].code xor (key xor CHUNK_KEYS[pos % 7])).toChar()
                }
                target[count++] = String(chars).intern()
                // For example, with firstLength 10 the first chunk is characters 0 to 9, offset
                // becomes 10, the length prefix is read there, and the next chunk starts at 11.
                offset += chunkLength
                if (offset >= packed.length) {
                    return count
                }
                chunkLength = packed[offset].code
            }
        }

        // Decodes a stored string on first use and caches the result.
        private fun decrypt(first: Int, second: Int, seed: Int): String {
            // The low 16 bits of first, seed and the constant give the slot, which must fall
            // inside the 19 filled entries for the lookups below to work.
            val index = (first xor seed xor 0xffff8173.toInt()) and 0xffff
            decryptedStrings[index]?.let { return it }
            val chars = encryptedStrings[index]!!.toCharArray()
            val shift = STRING_KEYS[chars[0].code and 0xff]
            val mixed = second xor seed
            // Two key bytes come from the low and second bytes of mixed minus the shift, wrapped
            // into 0 to 255; a low byte of 10 with shift 30 gives -20, then 236.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions keep separate running keys. After each character the key is
            // rotated right by 3 within 8 bits and xored with the decoded character, so key 1
            // becomes 32 before that xor.
            for (pos in chars.indices) {
                if (pos % 2 == 0) {
                    chars[pos] = (chars[pos].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
                } else {
                    chars[pos] = (chars[pos].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
                }
            }
            // Interned and cached, so later calls for the same slot return this instance without
            // decoding again.
            val decoded = String(chars).intern()
            decryptedStrings[index] = decoded
            return decoded
        }
    }
}
