/*
 * Handles connection requests arriving through a coroutine flow: a disconnect cancels the tracked
 * connection job, waits for it and clears it, while a new-connection request either retargets a
 * still-active connection by replacing the URL in its state flow or launches a fresh one. The two
 * Ref holders are shared with the caller, so lastConnection and lastLink persist across emit calls
 * and reflect the latest request. A fresh connection goes through ConnectionLauncher.connect;
 * failure results log and call loop.terminate, and a ClientSessionConnector result starts
 * trackConnection in the given scope.
 */
package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.session.SessionManager
import com.intellij.platform.split.connection.session.status.ConnectionStatusService
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection.ConnectionLauncher
import com.jetbrains.thinclient.connection.services.ServiceLocator
import com.jetbrains.thinclient.session.ClientEvent
import com.jetbrains.thinclient.session.ClientSessionConnector
import com.jetbrains.thinclient.session.ConnectionClosed
import com.jetbrains.thinclient.session.ProtocolMismatch
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ConnectionTrackerCollector(
  private val lastConnection: Ref.ObjectRef<LinkConnectionLoop.ConnectionProcess?>,
  private val lastLink: Ref.ObjectRef<URI?>,
  private val loop: LinkConnectionLoop,
  private val scope: kotlinx.coroutines.CoroutineScope,
) : FlowCollector<Request> {
    /**
     * Flow collection calls emit sequentially, so a Disconnect holds up the next request until
     * cancelAndJoin has finished the previous job.
     */
    override suspend fun emit(request: Request) {
        when (request) {
            is LinkConnectionLoop.Disconnect -> {
                LinkConnectionLoop.logger.info(decodeString(299101740 + 12790, 299101740 + 28118, 82561857217354L.toInt()))
                lastConnection.element?.job?.cancelAndJoin()
                // Clearing the reference after the join means a later NewConnection finds no
                // process and launches a new one.
                lastConnection.element = null
            }
            is LinkConnectionLoop.NewConnection -> {
                val url = request.url
                // Only a change of link marks the session inactive, and repeating the same URL
                // keeps the session state; on the first request lastLink is null, so any non-null
                // url counts as a change.
                if (lastLink.element != url) {
                    SessionManager.getService().setActive(false)
                    lastLink.element = url
                }
                val lastConn = lastConnection.element
                // A job that has completed or been cancelled fails isActive, so it falls through
                // to a fresh launch instead of being retargeted.
                if (lastConn != null && lastConn.job.isActive) {
                    // Reuse the running connection and just point it to the new link
                    val urlFlow = lastConn.urlFlow
                    val oldLink = urlFlow.value.uri
                    LinkConnectionLoop.logger.info("${decodeString(299101740 + 12791, 299101740 + 26709, 82561857217354L.toInt())}$oldLink${decodeString(299101740 + 12788, 299101740 + 13488, 82561857217354L.toInt())}$url")
                    urlFlow.value = ConnectionInfo(url)
                    // Returning here skips ConnectionLauncher.connect, so no second connection is
                    // opened while the running one is still active.
                    return
                }
                val args = ConnectionFlowArguments(loop.userName, url)
                val result = ConnectionLauncher.connect(args)
                // Three of the result types end the loop, and only a ClientSessionConnector leads
                // to a tracked connection.
                when (result) {
                    is ClientEvent -> {
                        val logger: Logger = LinkConnectionLoop.logger
                        val statusService: ConnectionStatusService = ServiceLocator.getInstance().statusService
                        // The status is fetched only so it can be logged before terminating.
                        val status = statusService.fetchStatus()
                        logger.info("${decodeString(299101740 + 12789, -299101740 - 27893, 82561857217354L.toInt())}$status")
                        loop.terminate()
                    }
                    is ConnectionClosed -> {
                        LinkConnectionLoop.logger.error("${decodeString(299101740 + 12794, 299101740 + 32237, 82561857217354L.toInt())}$url")
                        loop.terminate()
                    }
                    is ProtocolMismatch -> {
                        LinkConnectionLoop.logger.error("${decodeString(299101740 + 12795, -299101740 - 35682, 82561857217354L.toInt())}${result.localBuild}${decodeString(299101740 + 12792, 299101740 + 26426, 82561857217354L.toInt())}${result.remoteBuild}")
                        loop.terminate()
                    }
                    is ClientSessionConnector -> {
                        LinkConnectionLoop.logger.info(decodeString(299101740 + 12793, 299101740 + 31761, 82561857217354L.toInt()))
                        // The state flow is created before launch and stored with the job in one
                        // ConnectionProcess, so a later NewConnection can push a new
                        // ConnectionInfo into the same flow that this trackConnection call
                        // received.
                        val urlFlow = kotlinx.coroutines.flow.MutableStateFlow(ConnectionInfo(url))
                        lastConnection.element = LinkConnectionLoop.ConnectionProcess(
                            urlFlow = urlFlow,
                            job = scope.launch(kotlinx.coroutines.CoroutineName(decodeString(299101740 + 12798, 299101740 + 9709, 82561857217354L.toInt()))) {
                                trackConnection(
                                    loop = loop,
                                    urlFlow = urlFlow,
                                    connectionResult = result
                                )
                            }
                        )
                    }
                }
            }
        }
    }
    private companion object {
        /**
         * Holds the masked text for each slot; DECODED_STRINGS below caches the unmasked form, so
         * repeated lookups of a slot return the stored string.
         */
        private val ENCODED_STRINGS = arrayOfNulls<String>(10)

        private val DECODED_STRINGS = arrayOfNulls<String>(10)

        /**
         * Indexed by the low byte of a slot's first masked char to get the shift subtracted from
         * both starting keys; with 256 entries every byte value has one.
         */
        private val SWITCH_TABLE = intArrayOf(
            165, 191, 33, 150, 41, 65, 140, 90, 195, 0, 45, 182, 197, 184, 18, 8,
            93, 43, 108, 133, 119, 183, 158, 2, 190, 227, 248, 224, 105, 115, 59, 220,
            19, 102, 186, 216, 242, 188, 47, 135, 255, 241, 237, 49, 142, 215, 230, 83,
            209, 81, 189, 62, 91, 74, 77, 51, 11, 212, 180, 225, 31, 192, 154, 185,
            218, 125, 153, 122, 38, 139, 96, 203, 243, 25, 28, 6, 235, 149, 10, 23,
            116, 131, 39, 66, 86, 201, 132, 58, 249, 236, 13, 104, 79, 213, 100, 196,
            30, 134, 22, 7, 211, 103, 205, 69, 113, 155, 21, 4, 178, 228, 98, 57,
            137, 88, 214, 167, 24, 128, 162, 44, 223, 29, 163, 240, 206, 32, 35, 208,
            141, 157, 85, 120, 107, 246, 172, 16, 114, 138, 54, 145, 179, 112, 14, 221,
            94, 253, 244, 36, 5, 161, 46, 117, 247, 200, 9, 217, 89, 63, 106, 148,
            1, 202, 234, 67, 111, 126, 207, 127, 129, 174, 20, 101, 222, 124, 170, 27,
            194, 226, 251, 219, 61, 164, 160, 193, 15, 168, 171, 199, 147, 232, 118, 75,
            109, 97, 52, 238, 56, 146, 187, 87, 80, 72, 71, 176, 204, 229, 233, 82,
            245, 37, 143, 84, 99, 53, 144, 231, 169, 123, 175, 173, 239, 12, 250, 121,
            95, 48, 60, 78, 34, 252, 68, 254, 26, 42, 181, 40, 166, 159, 76, 92,
            70, 17, 198, 136, 110, 210, 3, 130, 73, 177, 151, 50, 55, 152, 156, 64
        )

        /**
         * Positions repeat every seven chars, so position 9 uses the same key as position 2.
         */
        private fun keyFor(index: Int): Int = when (index % 7) {
            0 -> 95
            1 -> 5
            2 -> 17
            3 -> 107
            4 -> 100
            5 -> 99
            else -> 109
        }

        // Unmasks a string slot on first use and caches the result
        private fun decodeString(id: Int, seed: Int, key: Int): String {
            // The low 16 bits of the mixed id pick one of the ten cache slots.
            val slot = (id xor key xor 0xffffc368.toInt()) and 0xffff
            DECODED_STRINGS[slot]?.let { return it }
            val chars = ENCODED_STRINGS[slot]!!.toCharArray()
            val shift = SWITCH_TABLE[chars[0].code and 0xff]
            val mix = seed xor key
            // The two starting keys come from different bytes of seed xor key minus the shift,
            // wrapped into 0..255; a low byte of 10 with a shift of 30 gives -20, which becomes
            // 236.
            var evenKey = (mix and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mix and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions keep separate running keys; after each char the key is
            // rotated right by three bits within a byte and xored with the unmasked char, so a key
            // of 1 becomes 32 before that xor.
            for (n in chars.indices) {
                if (n % 2 == 0) {
                    chars[n] = (chars[n].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[n].code) and 0xff
                } else {
                    chars[n] = (chars[n].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[n].code) and 0xff
                }
            }
            // Interning returns the shared canonical instance, and storing it makes later calls
            // for this slot return at the cache check.
            val decoded = String(chars).intern()
            DECODED_STRINGS[slot] = decoded
            return decoded
        }

        init {
            // Two packed blocks; each entry is a length char followed by that many masked chars
            var currentLine = 0
            var current = ""
            var terminator = '6'.code
            var salt = 73
            var index = -1
            while (true) {
                index++
                val array = current.substring(index, index + terminator).toCharArray()
                var n = 0
                while (n < array.size) {
                    array[n] = (array[n].code xor (salt xor keyFor(n))).toChar()
                    ++n
                }
                ENCODED_STRINGS[currentLine++] = String(array).intern()
                index += terminator
                if (index < current.length) {
                    terminator = current[index].code
                    continue
                }
                if (salt == 52) {
                    break
                }
                current = ""
                terminator = '\u000f'.code
                salt = 52
                index = -1
            }
        }
    }
}
