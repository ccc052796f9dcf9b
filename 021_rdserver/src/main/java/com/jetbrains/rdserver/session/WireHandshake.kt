/*
 * Coordinates one client's connection attempt that may arrive over several wires. Each connect
 * call records its wire, and the first call asks the host for confirmation, which the host answers
 * by completing stateFuture. Once the state is known, one wire is chosen and resultFuture
 * completes with that wire and the state. Every connect future then maps that shared result to its
 * own acceptance verdict. The lifetime ends on close or when the chosen wire's status changes, and
 * ending it reports back to the host through onHandshakeTerminated.
 */
package com.jetbrains.rdserver.session

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.j.e
import com.intellij.platform.split.connection.j.o
import com.intellij.platform.split.connection.j.r
import com.intellij.platform.split.connection.j.u
import com.jetbrains.rd.platform.util.delayFuture
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.lifecycle.ConnectionParams
import com.jetbrains.rdserver.lifecycle.ConnectionProcessor
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

internal class WireHandshake(
    val host: ConnectionProcessor,
    val settings: ConnectionParams,
    private val hasConfirmationHandler: Boolean,
) {
    companion object {
        // per-position keys of the packed string table
        private val PACK_KEYS = intArrayOf(22, 51, 3, 26, 107, 71, 12)

        // key offsets chosen by the first char of a packed string
        private val SHIFTS = intArrayOf(
            148, 80, 144, 67, 126, 178, 118, 37, 1, 159,
            203, 25, 79, 161, 248, 204, 208, 196, 107, 34,
            99, 164, 238, 228, 22, 23, 127, 53, 210, 190,
            121, 234, 255, 119, 163, 166, 73, 3, 189, 42,
            95, 120, 110, 51, 150, 38, 153, 96, 20, 222,
            199, 123, 35, 86, 77, 246, 243, 16, 236, 57,
            181, 215, 174, 8, 250, 242, 92, 30, 61, 36,
            89, 183, 219, 74, 184, 212, 241, 41, 205, 87,
            185, 122, 47, 117, 165, 180, 169, 198, 29, 133,
            6, 156, 124, 226, 221, 68, 145, 10, 177, 218,
            141, 0, 200, 4, 83, 33, 194, 128, 214, 108,
            160, 65, 104, 15, 162, 97, 101, 134, 157, 139,
            14, 146, 182, 66, 247, 54, 151, 130, 11, 188,
            245, 40, 91, 52, 24, 253, 233, 201, 49, 113,
            82, 179, 206, 149, 154, 114, 232, 193, 55, 155,
            202, 132, 94, 75, 13, 147, 60, 106, 227, 45,
            207, 216, 109, 88, 152, 50, 224, 138, 143, 251,
            211, 19, 137, 252, 81, 76, 249, 225, 237, 186,
            171, 229, 140, 31, 125, 191, 56, 62, 7, 69,
            26, 129, 103, 197, 2, 142, 175, 168, 158, 59,
            187, 71, 240, 135, 217, 170, 235, 85, 72, 100,
            239, 93, 195, 105, 131, 213, 27, 231, 70, 254,
            172, 223, 46, 48, 84, 230, 64, 9, 136, 111,
            18, 21, 58, 98, 43, 115, 209, 63, 12, 167,
            39, 28, 44, 244, 173, 116, 112, 90, 192, 5,
            78, 17, 220, 102, 32, 176,
        )

        /**
         * Built once when the companion is initialised; string() reads entries from it by index
         * and decodes them.
         */
        private val packedStrings: Array<String?> = unpackStrings()
        /**
         * Cache of decoded entries, indexed the same way as packedStrings, so each entry is
         * decoded at most once.
         */
        private val decodedStrings = arrayOfNulls<String>(22)

        private val LOG = Logger.getInstance(WireHandshake::class.java)

        // Each blob holds length-prefixed entries; the first entry's length is given separately.
        private fun unpackStrings(): Array<String?> {
            val result = arrayOfNulls<String>(22)
            var count = 0
            // Each triple is (blob, length of the first entry, per-blob key); entries from both
            // blobs go into one result array in order.
            for ((blob, firstLength, key) in listOf(Triple("", 17, 103), Triple("", 36, 99))) {
                var start = 0
                var length = firstLength
                while (true) {
                    val chars = blob.substring(start, start + length).toCharArray()
                    var index = 0
                    do {
                        // Each char is XORed with the blob key combined with a position key, and
                        // the position keys repeat every 7 chars.
                        chars[index] = (chars[index].code xor (key xor PACK_KEYS[index % 7])).toChar()
                        index++
                    } while (index < chars.size)
                    result[count++] = String(chars).intern()
                    start += length
                    if (start >= blob.length) break
                    // After the first entry, each entry's length is read from the single char just
                    // before it, and start then skips that char.
                    length = blob[start].code
                    start++
                }
            }
            return result
        }

        // Decodes and caches one entry of the packed string table.
        private fun string(id: Int, seed: Int, salt: Int): String {
            // The table index comes from id and salt together, masked to 16 bits, so callers pass
            // matching id/salt pairs.
            val index = (id xor salt xor 0x3b0d) and 0xffff
            decodedStrings[index]?.let { return it }
            val chars = packedStrings[index]!!.toCharArray()
            // The low byte of the first still-encoded char selects the offset that is subtracted
            // from both starting keys.
            val shift = SHIFTS[chars[0].code and 0xff]
            val mixed = seed xor salt
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                // Wraps the key back into 0..255, for example a low byte of 10 with offset 148
                // gives -138, which becomes 118.
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // The key for the next even position is this key rotated right by 3 within 8
                    // bits and XORed with the decoded char. For example, key 1 rotates to 32.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            val result = String(chars).intern()
            decodedStrings[index] = result
            return result
        }
    }

    val clientId = settings.clientId
    val sessionId = settings.sessionId
    /**
     * Ending this lifetime runs notifyClosed and also ends the status subscription made in
     * handleResult.
     */
    private val lifetime = LifetimeDefinition()
    /**
     * Completed by the host, which receives it in askForConfirmationIfNeeded.
     */
    private val stateFuture = CompletableFuture<ConnectionState>()
    /**
     * Holds the chosen wire and the final state, and is completed at most once. A null wire means
     * no wire was chosen.
     */
    private val resultFuture = CompletableFuture<Pair<e?, ConnectionState>>()
    private val wires = ArrayList<e>()
    /**
     * Ensures confirmation is requested from the host only once, even when several wires connect.
     */
    private val confirmationSent = AtomicBoolean()
    /**
     * First wire that was already accepted when it connected. Only that wire is preferred when the
     * state arrives.
     */
    private var activeWire: e? = null

    init {
        stateFuture.thenAccept { state ->
            when (state) {
                // For these refusals no wire is needed, so the result completes at once with a
                // null wire.
                ConnectionState.UserDeclined,
                ConnectionState.GuestLimitReached,
                    -> {
                    resultFuture.complete(null to state)
                }
                else -> {
                    // With no accepted wire yet, the state is applied after a 2-second delay. This
                    // gives an accepted wire time to connect; otherwise handleState falls back to
                    // the first recorded wire.
                    if (activeWire == null) {
                        delayFuture(Duration.ofSeconds(2)).thenAccept {
                            handleState(state!!)
                        }
                        return@thenAccept
                    }

                    handleState(state!!)
                }
            }
        }

        lifetime.onTermination { notifyClosed() }

        resultFuture.handle { result, error ->
            handleResult(result, error)
        }
    }

    fun close() {
        lifetime.terminate()
    }


    private fun handleState(state: ConnectionState) {
        // Guards against a second completion when both the delayed path and connect apply a state.
        if (resultFuture.isDone) {
            return
        }

        val wire = activeWire ?: wires.first()
        LOG.debug {
            string(640247715, 640235992, 129403709906092L.toInt()) + wire.j() +
                string(640247714, 640253661, 129403709906092L.toInt()) + clientId
        }
        resultFuture.complete(wire to state)
    }


    private fun notifyClosed() {
        LOG.debug {
            string(1938230470, 1938250291, 99069653891013L.toInt()) + clientId +
                string(1938230471, 1938230302, 99069653891013L.toInt())
        }
        host.onHandshakeTerminated(this)
    }


    private fun handleResult(params: Pair<e?, ConnectionState>, ex: Throwable?) {
        val (wire, _) = params
        val statusView = wire?.j()
        // A null wire comes from a refusal state; that, or a wire without a status view, ends the
        // handshake at once.
        if (wire == null || statusView == null) {
            lifetime.terminate()
            return
        }

        statusView.advise(lifetime.lifetime) {
            // The handshake stays alive only while the status is o.u or r.u; any other value
            // terminates it.
            if (it != o.u && it != r.u) {
                lifetime.terminate()
            }
        }
    }


    private fun askForConfirmation(params: ConnectionParams, wire: e) {
        if (confirmationSent.compareAndSet(false, true)) {
            host.askForConfirmationIfNeeded(clientId, params, wire, stateFuture)
        }
    }


    fun connect(
        wire: e,
        params: ConnectionParams,
    ): CompletableFuture<u> {
        // Only the first accepted wire becomes active. If the state arrived earlier, it is applied
        // right away instead of waiting for the delayed path.
        if (wire.isAccepted() && activeWire == null) {
            LOG.debug {
                string(925811725, 925820493, 95031372218118L.toInt()) + wire.j() +
                    string(925811724, -925815249, 95031372218118L.toInt())
            }
            activeWire = wire
            if (stateFuture.isDone) {
                LOG.debug { string(925811715, -925798608, 95031372218118L.toInt()) + stateFuture.get() }
                handleState(stateFuture.get())
            }
        }

        // The list is mutated under its own lock because connect can run for several wires.
        synchronized(wires) { wires.add(wire) }
        LOG.debug {
            string(925811713, -925811583, 95031372218118L.toInt()) + wire.j() +
                string(925811712, 925795006, 95031372218118L.toInt()) + clientId
        }
        askForConfirmation(params, wire)
        // Each caller's future derives its verdict from the one shared result, judged against its
        // own wire.
        return resultFuture.handle { nullableParams, error ->
            decideAcceptance(wire, nullableParams, error)
        }
    }


    private fun e.isAccepted(): Boolean {
        // Yields false when either j() lookup returns null.
        return j()?.j()?.J() ?: return false
    }


    private fun decideAcceptance(
        wire: e,
        nullableParams: Pair<e?, ConnectionState>,
        error: Throwable?,
    ): u {
        val (confirmedWire, state) = nullableParams

        LOG.debug {
            string(439958513, 439950043, 125224506425581L.toInt()) + wire.j() +
                string(439958514, 439970946, 125224506425581L.toInt()) + confirmedWire?.j() +
                string(439958515, 439948220, 125224506425581L.toInt()) + state
        }
        // Only the chosen wire instance is accepted, so with wires A and B and result wire A, B's
        // future gets DECLINED. A null chosen wire means a refusal state, which is mapped below.
        val accept = confirmedWire == null || confirmedWire === wire
        LOG.debug { string(439958516, 439969729, 125224506425581L.toInt()) + accept }
        if (!accept) {
            return u.DECLINED
        }

        // The when covers all four states, so every state maps to one verdict.
        return when (state) {
            ConnectionState.UserDeclined -> u.USER_DECLINED
            ConnectionState.GuestLimitReached -> u.GUEST_LIMIT_REACHED
            ConnectionState.Accepted -> u.ACCEPTED
            ConnectionState.PasswordRequired -> u.PASSWORD_REQUIRED
        }
    }

}
