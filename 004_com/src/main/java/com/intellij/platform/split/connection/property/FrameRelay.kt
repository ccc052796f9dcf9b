/*
 * Keeps an ordered stream of data frames working across transports that can be replaced, while
 * control and service frames go straight to the current transport. Outgoing data frames get
 * increasing sequence numbers and pass through an unbounded channel. A coroutine started in init
 * stores each one in pendingFrames and then writes it out. Frames leave that queue only when the
 * peer confirms them, either through acceptFrame or through a sync response. After setTransport,
 * normal writing is held back until resendPending has exchanged sync frames and replayed the queue
 * on the new transport.
 */
package com.intellij.platform.split.connection.property

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.property.frames.model.ControlFrame
import com.intellij.platform.split.connection.property.frames.model.DataFrame
import com.intellij.platform.split.connection.property.frames.model.Frame
import com.intellij.platform.split.connection.property.frames.model.ServiceFrame
import com.intellij.platform.split.connection.property.frames.model.SyncRequestFrame
import com.intellij.platform.split.connection.property.frames.model.SyncResponseFrame
import com.intellij.platform.split.connection.property.transport.FrameEndpoint
import com.intellij.platform.split.connection.socket.FrameSender
import com.intellij.platform.split.connection.creators.TransportInfo
import com.intellij.platform.split.connection.settings.timeouts.TimeoutSettings
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import java.io.IOException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Control frames, service frames and awaitFrame need a transport set through setTransport, because
 * the transport getter throws while none is set.
 */
class FrameRelay(lifetime: Lifetime, label: String, isServer: Boolean) : FrameEndpoint {
    override val name: String = decrypt(713282940 + 6841, -713282940 - -18971, 22148433081707L.toInt()) + label
    /**
     * Own data frames are numbered from 1, so 0 never names a real frame.
     */
    private val nextSequence = AtomicInteger(1)
    /**
     * Highest sequence number accepted from the peer. It starts at 0, meaning nothing has been
     * received yet, and is sent back as the confirmation in each outgoing data frame and sync
     * request.
     */
    private val receivedSequence = AtomicInteger(0)
    /**
     * Data frames that were sent but are not yet confirmed. confirmFrames drops them from the
     * head, and resendPending replays what remains.
     */
    private val pendingFrames = LinkedBlockingQueue<DataFrame>()
    /**
     * Running total of the sizes of the frames in pendingFrames, kept in step by enqueuePending
     * and pollFrame.
     */
    private val pendingBytes = AtomicLong(0)
    private val role: String = if (isServer) "" else ""

    /**
     * Because the channel is unlimited, trySend never suspends and fails only once the channel is
     * closed.
     */
    private val outgoing: Channel<DataFrame> = Channel<DataFrame>(Channel.UNLIMITED)

    private val currentTransport = AtomicReference<TransportInfo>(null)

    /**
     * Throws IllegalStateException before setTransport or after disconnect. The callers that reach
     * frameSender rely on this instead of checking for null.
     */
    private val transport: TransportInfo
        get() = currentTransport.get()
            ?: throw IllegalStateException(name + decrypt(-875023320 - -25077, -875023320 - -35640, 116540517585733L.toInt()))

    private val frameSender: FrameSender get() = transport.frameSender
    /**
     * Bytes still waiting for the peer's confirmation. For example, pending frames of 100 and 40
     * bytes give 140, which falls to 40 once the first frame is confirmed.
     */
    val PendingBytes: Long get() = pendingBytes.get()

    /**
     * Setting lastTransport as well marks a reconnect in progress. The loop in init then queues
     * new frames but does not write them until resendPending clears lastTransport for this same
     * transport.
     */
    fun setTransport(transportInfo: TransportInfo) {
        // lastTransport is set first so that the loop never sees the new currentTransport together
        // with a null lastTransport, which would let it write ahead of the replay.
        this.lastTransport.set(transportInfo)
        currentTransport.set(transportInfo)
    }

    fun sendPayload(payload: ByteArray) {
        // Each payload takes the next own sequence number and carries receivedSequence as its
        // confirmedNumber. For example, the third payload sent after five frames were received
        // becomes DataFrame(3, 5, payload).
        val frame = DataFrame(nextSequence.getAndIncrement(), receivedSequence.get(), payload)
        sendFrame(frame)
    }

    /**
     * Service frames are not numbered and not kept for resend, so when the sender is not connected
     * the frame is not sent at all.
     */
    private fun forwardFrame(frame: ServiceFrame) {
        if (transport.frameSender.isConnected) {
            sendToTransport(frame)
        }
    }

    /**
     * Control frames also bypass outgoing and pendingFrames: they are written at once and never
     * replayed.
     */
    private fun sendControlFrame(frame: ControlFrame) {
        if (transport.frameSender.isConnected) {
            val seed = 103636318526325L.toInt()
            FrameRelayLogger.get().trace {
                name + decrypt(1242281460 + 26673, 1242281460 + 35934, seed) + role +
                    decrypt(1242281460 + 26672, -1242281460 - 45126, seed) + frame
            }
            sendToTransport(frame)
        }
    }

    private fun processFrame(frame: DataFrame) {
        // Data frames are not written here. They are queued on outgoing and written by the loop in
        // init.
        trySendFrame(frame)
    }

    fun sendFrame(frame: Frame) {
        // When a frame matches more than one branch, the first matching branch wins. Frames of
        // other types reach else and are only reported as errors, never sent.
        when (frame) {
            is ControlFrame -> {
                sendControlFrame(frame)
            }

            is DataFrame -> {
                processFrame(frame)
            }

            is ServiceFrame -> {
                forwardFrame(frame)
            }

            else -> {
                val seed = 133462814047794L.toInt()
                FrameRelayLogger.get().error(
                    decrypt(-1000326240 - -32710, 1000326240 - 36841, seed) + ControlFrame::class.simpleName +
                        decrypt(-1000326240 - -32711, -1000326240 - -32720, seed) + DataFrame::class.simpleName +
                        decrypt(-1000326240 - -32708, -1000326240 - -21788, seed) + frame +
                        decrypt(-1000326240 - -32709, 1000326240 - 31104, seed)
                )
            }
        }
    }

    /**
     * Suspends on the sender that is current at the time of the call, so a transport swapped
     * during the wait is not picked up by this call.
     */
    suspend fun awaitFrame(): ControlFrame {
        val seed = 9494579809009L.toInt()
        FrameRelayLogger.get().trace {
            name + decrypt(1592893710 - 37227, -1592893710 - -22328, seed) + currentTransport.get()?.name
        }
        val frame: ControlFrame
        try {
            frame = frameSender.receive()
        } catch (e: Throwable) {
            // Cancellation is rethrown without a warning, so a normal shutdown does not fill the
            // log. Every failure still reaches the caller.
            if (e !is CancellationException) {
                FrameRelayLogger.get().warn(e)
            }
            FrameRelayLogger.get().trace { name + decrypt(1592893710 - 37201, 1592893710 - 9764, seed) }
            throw e
        }
        FrameRelayLogger.get().trace { name + decrypt(1592893710 - 37228, 1592893710 - 17421, seed) }
        return frame
    }

    /**
     * The frame's confirmation trims pendingFrames first. Then its sequence number decides the
     * result: true when the frame is newer than anything accepted so far, false for a repeated or
     * older frame.
     */
    fun acceptFrame(frame: DataFrame): Boolean {
        val seed = 134736327413221L.toInt()
        FrameRelayLogger.get().trace {
            name + decrypt(1091550960 + 51642, -1091550960 - 59760, seed) + role +
                decrypt(1091550960 + 51645, -1091682030 - -52741, seed) + frame
        }
        enqueueFrame(frame)
        val res = updateRemoteSequence(frame)
        FrameRelayLogger.get().trace { name + decrypt(1091550960 + 51644, 1091550960 + 50138, seed) + res }
        return res
    }

    /**
     * Serialises the loop in init with resendPending, so a replay and normal writes never
     * interleave on the transport.
     */
    private val sendMutex = Mutex()

    /**
     * Clearing both transports stops the loop from writing. Frames sent afterwards still enter
     * pendingFrames and wait for a later setTransport and resendPending.
     */
    fun disconnect() {
        FrameRelayLogger.get().info(name + decrypt(1440852510 - 43494, -1440852510 - -14663, 59569755555186L.toInt()))
        clearTransports()
    }

    private fun trySendFrame(frame: DataFrame) {
        // Rethrows the cause of a failed result to the caller of sendPayload.
        checkSendResult(outgoing.trySend(frame))
    }

    private fun checkSendResult(result: ChannelResult<Unit>) {
        when {
            result.isSuccess -> {}

            else -> {
                // A failure without a cause, such as a channel closed with none, throws nothing
                // here.
                result.exceptionOrNull()?.let { throw it }
            }
        }
    }

    /**
     * Data frames written here stay in pendingFrames, so an I/O failure is only logged and the
     * frame remains available to resendPending. Any other failure is logged as an error and
     * rethrown.
     */
    private fun sendToTransport(frame: Frame) {
        val seed = 10301899767299L.toInt()
        FrameRelayLogger.get().trace {
            name + decrypt(1726847250 - 40394, 1726847250 - 39414, seed) + role +
                decrypt(1726847250 - 40395, -1726847250 - -39752, seed) + frame
        }
        try {
            frameSender.send(frame)
        } catch (e: Throwable) {
            // ClosedChannelException is itself an IOException, so both land in this branch.
            when (e) {
                is ClosedChannelException, is IOException -> {
                    FrameRelayLogger.get().warn(name + decrypt(1726847250 - 40396, 1726847250 - 52531, seed) + e.message, e)
                    FrameRelayLogger.get().warn(name + decrypt(1726847250 - 40397, -1726716180 - 60723, seed))
                }

                else -> {
                    FrameRelayLogger.get().error(name + decrypt(1726847250 - 40398, -1726847250 - -54190, seed) + e.message)
                    // When this is thrown from the loop in init, nothing there catches it, so the
                    // for loop ends.
                    throw e
                }
            }
        }
    }

    // Handles the acknowledgement carried by an incoming frame.
    private fun enqueueFrame(frame: DataFrame) {
        FrameRelayLogger.get().trace {
            decrypt(-1182251400 - 43018, 1182251400 + 46433, 31947149024046L.toInt()) + frame
        }
        // In frames built by sendPayload, confirmedNumber carries the peer's receivedSequence, so
        // frames up to that number no longer need to be kept.
        confirmFrames(frame.confirmedNumber)
    }

    private fun updateRemoteSequence(frame: DataFrame): Boolean {
        val seed = 98232959277651L.toInt()
        // A gap is only logged here. The decision below compares by size, so a jump from 3 to 6 is
        // still accepted and records 6.
        if (receivedSequence.get() + 1 != frame.sequenceNumber) {
            FrameRelayLogger.get().warn(
                name + decrypt(1532732580 - 34194, 1532732580 - 27085, seed) + role +
                    decrypt(1532732580 - 34195, -1532732580 - -29321, seed) + (receivedSequence.get() + 1) +
                    decrypt(1532732580 - 34196, -1532732580 - -31567, seed) + frame.sequenceNumber
            )
        }
        // Equal or lower numbers count as repeats: receivedSequence stays unchanged and false is
        // returned.
        if (receivedSequence.get() < frame.sequenceNumber) {
            FrameRelayLogger.get().trace {
                name + decrypt(1532732580 - 34165, -1532732580 - -25439, seed) + receivedSequence.get() +
                    decrypt(1532732580 - 34166, 1532732580 - 13527, seed) + frame.sequenceNumber
            }
            receivedSequence.set(frame.sequenceNumber)
            return true
        } else {
            FrameRelayLogger.get().warn(
                name + decrypt(1532732580 - 34167, -1532732580 - -13352, seed) + receivedSequence.get() +
                    decrypt(1532732580 - 34168, 1532732580 - 36813, seed) + frame.sequenceNumber +
                    decrypt(1532732580 - 34169, 1532732580 - 14409, seed)
            )
            return false
        }
    }

    /**
     * Meant to run after setTransport with the same transport. It asks for the peer's
     * confirmation, drops what the peer confirmed, then replays the rest of pendingFrames in
     * order.
     */
    suspend fun resendPending(originalTransport: TransportInfo) {
        val seed = 34563609296310L.toInt()
        FrameRelayLogger.get().info(name + decrypt(-2007468120 - -33063, -2007468120 - -33774, seed) + pendingFrames.size)
        sendFrame(SyncRequestFrame.create(receivedSequence.get()))
        // Reads from the new transport's sender, so the next control frame it delivers must be a
        // SyncResponseFrame. Anything else fails the check with IllegalStateException.
        val response = awaitFrame()
        check(response is SyncResponseFrame) { decrypt(-2007468120 - -33060, 2007468120 - 13622, seed) + response }
        FrameRelayLogger.get().debug {
            name + decrypt(-2007468120 - -33061, 2007468120 - 16482, seed) + response.confirmedNumber
        }
        // For example, pending 4, 5 and 6 with a confirmation of 5 leaves only 6 to replay.
        confirmFrames(response.confirmedNumber)
        // Holding the mutex stops the loop in init from queuing or writing mid-replay. Frames it
        // queued earlier are already in pendingFrames and are replayed here.
        sendMutex.withLock {
            pendingFrames.forEachIndexed { index, frame ->
                FrameRelayLogger.get().debug {
                    name + decrypt(-2007468120 - -33050, 2007468120 - 20415, seed) + (index + 1) +
                        decrypt(-2007468120 - -33051, -2007468120 - -3682, seed) + role +
                        decrypt(-2007468120 - -33048, -2007468120 - -22443, seed) + frame
                }
                // Stop resending once the transport was replaced or the coroutine is cancelled.
                if (currentTransport.get() != originalTransport || !coroutineContext.isActive) {
                    // Returning here leaves lastTransport set, so normal writing stays held.
                    return
                }
                // A failing frame is logged, and the replay moves on to the next frame.
                runCatching { sendToTransport(frame) }.getOrLogException(FrameRelayLogger.get())
            }
            // Lifts the hold on normal writing only if no later setTransport or disconnect has
            // replaced lastTransport in the meantime.
            lastTransport.compareAndExchange(originalTransport, null)
        }
    }

    /**
     * Treats the head of pendingFrames as the lowest number. Lower numbers are dropped, an equal
     * number is dropped and ends the walk, and a higher number ends it. For example, a queue of 3,
     * 4 and 5 with confirmation 4 keeps only 5, while confirmation 0 drops nothing.
     */
    private fun confirmFrames(remoteFrameConfirmedNumber: Int) {
        val seed = 39864862906084L.toInt()
        // The isNotEmpty check guards peekFrame, because peek returns null on an empty queue.
        while (pendingFrames.isNotEmpty()) {
            val frame = peekFrame()
            if (frame.sequenceNumber == remoteFrameConfirmedNumber) {
                pollFrame()
                return
            }
            if (frame.sequenceNumber >= remoteFrameConfirmedNumber) {
                FrameRelayLogger.get().trace {
                    name + decrypt(1023525630 - 12121, 1023525630 - 3230, seed) + role +
                        decrypt(1023525630 - 12136, 1023525630 - 6895, seed) + remoteFrameConfirmedNumber +
                        decrypt(1023525630 - 12135, -1023525630 - -8098, seed) + frame.sequenceNumber +
                        decrypt(1023525630 - 12119, -1023525630 - -7450, seed) + remoteFrameConfirmedNumber
                }
                break
            }
            FrameRelayLogger.get().trace {
                name + decrypt(1023525630 - 12121, 1023525630 - 3230, seed) + role +
                    decrypt(1023525630 - 12138, 1023525630 + 11987, seed) + remoteFrameConfirmedNumber +
                    decrypt(1023525630 - 12137, -1023525630 - -1903, seed) + frame.sequenceNumber +
                    decrypt(1023525630 - 12119, -1023525630 - -7450, seed) + remoteFrameConfirmedNumber
            }
            pollFrame()
        }
    }

    /**
     * Called only from the loop in init under sendMutex, so frames enter in the order they leave
     * outgoing.
     */
    private fun enqueuePending(frame: DataFrame) {
        FrameRelayLogger.get().trace {
            name + decrypt(-1601937540 - 49038, -1601937540 - 54206, 20432761395842L.toInt()) + frame
        }
        pendingFrames.offer(frame)
        pendingBytes.addAndGet(frame.size.toLong())
    }

    /**
     * Callers must make sure the queue is not empty. The size is subtracted so that PendingBytes
     * follows each removal.
     */
    private fun pollFrame(): DataFrame {
        val frame = pendingFrames.poll()
        pendingBytes.addAndGet(-frame.size.toLong())
        return frame
    }

    private fun peekFrame(): DataFrame {
        return pendingFrames.peek()
    }

    /**
     * Once currentTransport is null, the transport getter throws for later control frames, service
     * frames and awaitFrame.
     */
    private fun clearTransports() {
        currentTransport.set(null)
        lastTransport.set(null)
    }

    /**
     * Declared above the init block, so it is initialised before the loop there starts reading it.
     */
    private val lastTransport = AtomicReference<TransportInfo?>(null)

    init {
        // Starts the loop on Dispatchers.IO, tied to lifetime. Closing outgoing, as the passed
        // callback does, lets the for loop take any frames still queued and then finish.
        lifetime.launchAndJoinOnTerminationWithSoftCancellation(
            decrypt(713282940 + 6840, 713282940 + 407, 22148433081707L.toInt()),
            TimeoutSettings.ConnectionSettings.keepAliveTime().get(),
            { outgoing.close() },
            Dispatchers.IO
        ) {
            for (frame in outgoing) {
                sendMutex.withLock {
                    enqueuePending(frame)
                    // Writes only when a transport exists and no replay is pending. Otherwise the
                    // frame waits in pendingFrames for resendPending.
                    if (currentTransport.get() != null && lastTransport.get() == null) {
                        sendToTransport(frame)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Both tables are indexed by slot: encryptedStrings is filled once in the companion init,
         * and decryptedStrings is filled lazily by decrypt.
         */
        private val encryptedStrings: Array<String?> = arrayOfNulls(51)
        private val decryptedStrings: Array<String?> = arrayOfNulls(51)
        private val pieceMask = intArrayOf(114, 87, 31, 39, 115, 110, 77)
        private val keyOffsets = intArrayOf(
            33, 252, 213, 1, 134, 100, 116, 95, 175, 227, 245, 184, 183, 86, 254, 46,
            23, 153, 123, 62, 190, 13, 192, 150, 128, 120, 5, 232, 8, 191, 129, 89,
            255, 131, 17, 132, 156, 113, 218, 28, 60, 237, 0, 225, 177, 165, 119, 186,
            68, 224, 6, 140, 188, 180, 61, 105, 32, 73, 158, 126, 223, 178, 210, 74,
            228, 65, 85, 174, 146, 101, 155, 84, 221, 52, 219, 141, 240, 117, 136, 91,
            31, 79, 3, 38, 19, 230, 40, 160, 148, 55, 208, 125, 14, 195, 49, 59,
            9, 26, 251, 15, 103, 51, 56, 78, 63, 170, 92, 111, 206, 41, 143, 67,
            229, 185, 82, 204, 198, 127, 176, 96, 201, 144, 142, 194, 187, 110, 248, 241,
            159, 161, 231, 216, 166, 138, 108, 199, 44, 81, 104, 80, 121, 102, 109, 112,
            4, 157, 147, 122, 35, 250, 217, 135, 43, 34, 207, 30, 203, 75, 214, 22,
            7, 36, 236, 220, 238, 139, 76, 167, 244, 83, 24, 172, 2, 215, 20, 107,
            57, 45, 106, 164, 88, 99, 163, 152, 149, 253, 124, 205, 193, 179, 130, 77,
            16, 70, 212, 234, 64, 53, 162, 196, 87, 171, 21, 137, 189, 169, 27, 48,
            202, 173, 151, 18, 98, 66, 39, 54, 115, 47, 209, 168, 242, 50, 133, 37,
            197, 25, 200, 181, 11, 235, 226, 222, 247, 182, 243, 10, 211, 249, 154, 93,
            58, 69, 42, 233, 29, 118, 90, 246, 12, 145, 239, 97, 72, 114, 94, 71
        )

        init {
            // The second call starts at the slot the first call returns, so the two blobs fill one
            // contiguous range.
            val next = unpackStrings("", 8, 61, 0)
            unpackStrings("", 9, 92, next)
        }

        // Splits a packed blob into length-prefixed pieces and unmasks each one into the string table.
        private fun unpackStrings(blob: String, firstLength: Int, key: Int, start: Int): Int {
            // count is the next slot to write. It is returned so that a later call can append
            // after it.
            var count = start
            var length = firstLength
            // Each pass first steps over one char, the length prefix of a piece. Starting at -1
            // makes the first piece, which has no prefix, begin at 0.
            var position = -1
            while (true) {
                position++
                val chars = blob.substring(position, position + length).toCharArray()
                var index = 0
                do {
                    // Each char is XORed with key combined with a pieceMask value that repeats
                    // every 7 positions.
                    chars[index] = (chars[index].code xor (key xor pieceMask[index % 7])).toChar()
                    index++
                } while (index < chars.size)
                encryptedStrings[count++] = String(chars).intern()
                position += length
                if (position >= blob.length) {
                    return count
                }
                // The char right after a piece gives the length of the next piece.
                length = blob[position].code
            }
        }

        // Decodes a table entry on first use and caches the result.
        private fun decrypt(id: Int, key: Int, seed: Int): String {
            // Only the low 16 bits of id xor seed xor the constant pick the slot, so every call
            // that maps to the same slot shares one result.
            val slot = (id xor seed xor 0xffff855c.toInt()) and 0xffff
            // On a cache hit, the interned string decoded earlier is returned.
            decryptedStrings[slot]?.let { return it }
            val chars = encryptedStrings[slot]!!.toCharArray()
            // The low byte of the first char picks an offset that lowers both starting keys.
            val offset = keyOffsets[chars[0].code and 0xff]
            val mixed = key xor seed
            // The subtraction wraps into 0..255. For example, a low byte of 10 with an offset of
            // 30 gives -20, which becomes 236.
            var evenKey = (mixed and 0xff) - offset
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - offset
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate keys. After each char, its key is rotated right
            // by 3 within 8 bits and mixed with the decoded char, so each char depends on the
            // earlier chars of the same parity.
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            val result = String(chars).intern()
            decryptedStrings[slot] = result
            return result
        }
    }
}
