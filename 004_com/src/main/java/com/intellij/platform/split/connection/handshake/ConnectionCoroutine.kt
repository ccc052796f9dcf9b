/*
 * Runs the server side of a split connection handshake and resolves the text it logs.
 * ConnectionCoroutine.run waits for a request and stops if it is not accepted. Otherwise it sends
 * the acceptance, replays the pending bytes and waits for the transport. It then publishes
 * EstablishedState, attaches the relay and puts a FrameRelay into the connection's state
 * reference. Declines, channel closure, cancellation and other errors each end in their own reply,
 * outbox state or failure. Every log message is fetched through decodeTable.decodeString, which
 * builds each entry once and caches it per slot.
 */
package com.intellij.platform.split.connection.handshake

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.platform.split.connection.property.DeclineException
import com.intellij.platform.split.connection.property.DeclinedState
import com.intellij.platform.split.connection.property.EstablishedState
import com.intellij.platform.split.connection.property.LockGuard
import com.intellij.platform.split.connection.property.protocol.frames.ApprovedFrame
import com.intellij.platform.split.connection.property.protocol.frames.StateFrame
import com.intellij.platform.split.connection.creators.TransportInfo
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException

/**
 * One logger, keyed to ConnectionCoroutine, is used for every message in this file.
 */
private val LOG = logger<ConnectionCoroutine>()

/**
 * Coroutine that waits for the connection request, answers it and switches the connection to the given transport.
 */
private class ConnectionCoroutine(val connection: SplitConnection, val connectionHolder: TransportInfo) {

  // Suspends until a request arrives and, if it is accepted, until the transport is ready.
  // Exceptions are handled inside, except cancellation and an ACCEPTED decline, which propagate.
  suspend fun run() {
    // The Long is cut to its low 32 bits, and that value is passed as the third argument of every
    // decodeString call in run.
    val stringKey = 18414557128810L.toInt()
    // a request that is not accepted ends with its own closing message
    var notAccepted = false
    try {
      LOG.info(connection.name + decodeTable.decodeString(2032371420 - (-26299 and 0xffff), 2032371420 - (-17701 and 0xffff), stringKey))
      val request = connection.awaitRequest()
      LOG.info(connection.name + decodeTable.decodeString(2032371420 - (-26298 and 0xffff), 2032371420 - (-15729 and 0xffff), stringKey) + request)
      val accepted = connection.isAccepted(request)
      if (!accepted) {
        LOG.info(connection.name + decodeTable.decodeString(2032371420 - (-26297 and 0xffff), 2032371420 - (-4145 and 0xffff), stringKey) + request)
        // The flag only picks which closing message the finally block logs, because the return
        // below still runs finally.
        notAccepted = true
        return
      }
      else {
        LOG.debug { connection.name + decodeTable.decodeString(2032371420 - (-26295 and 0xffff), -2032371420 + (-10889 and 0xffff), stringKey) }
        // The pending items are read before the acceptance goes out, so the replay below gets the
        // bytes that were queued up to that point.
        val pendingItems = connectionHolder.pendingBytes.items()
        LOG.debug { connection.name + decodeTable.decodeString(2032371420 - (-26294 and 0xffff), 2032371420 - (-29706 and 0xffff), stringKey) }
        LOG.debug { connection.name + decodeTable.decodeString(2032371420 - (-26293 and 0xffff), -2032371420 + (-10160 and 0xffff), stringKey) }
        // The same resumable flag goes to both the acceptance and the replay, so the two steps
        // agree on resume mode.
        connection.sendAcceptance(connection.isResumable())
        connection.replayPending(connection.isResumable(), pendingItems)
      }
      connection.awaitTransport()
      connection.markResumable(connection.isResumable())
      // EstablishedState is queued before the relay is attached and before the state reference
      // changes.
      connection.outbox.send(EstablishedState)
      connection.relay.attach(connectionHolder)
      // installs the new state unless the connection already holds the sentinel
      val tryInstall = {
        val current = connection.getStateRef().get()
        if (current == Sentinel) {
          // A Sentinel already in place means the connection must not take the new relay, so
          // buffered bytes are dropped and the attempt counts as done.
          connectionHolder.pendingBytes.clear()
          true
        }
        else {
          val next = FrameRelay(connectionHolder)
          // compareAndExchange returns the value it found, so equality with current means this
          // thread's swap won. Any other result makes the lambda return false.
          connection.getStateRef().compareAndExchange(current, next) == current
        }
      }
      // Retries without pause until the swap succeeds or the Sentinel is seen. A concurrent state
      // change only forces one more pass.
      while (!tryInstall()) {}
      LOG.info(connection.name + decodeTable.decodeString(2032371420 - (-26292 and 0xffff), 2032371420 - (-24012 and 0xffff), stringKey))
    }
    catch (err: DeclineException) {
      LOG.info(connection.name + decodeTable.decodeString(2032371420 - (-26306 and 0xffff), -2032371420 + (-10711 and 0xffff), stringKey) + err.getState() + decodeTable.decodeString(2032371420 - (-26305 and 0xffff), 2032371420 - (-20714 and 0xffff), stringKey) + err.message)
      try {
        when (err.getState()) {
          LockGuard.ACCEPTED -> {
            // ACCEPTED is not a valid decline state. This exception is not caught by the sibling
            // catch clauses, so it leaves run after the finally block.
            throw IllegalStateException(decodeTable.decodeString(2032371420 - (-26304 and 0xffff), 2032371420 - (-19927 and 0xffff), stringKey))
          }
          LockGuard.PASSWORD_REQUIRED -> {
            // A PASSWORD_REQUIRED decline is answered with an ApprovedFrame rather than a
            // StateFrame.
            connection.relay.sendControl(ApprovedFrame())
          }
          else -> {
            // Every other state is sent back as a StateFrame with an empty payload.
            connection.relay.sendControl(StateFrame(err.getState(), ByteArray(0)))
          }
        }
      }
      catch (e: ClosedChannelException) {
        // If the channel is gone, the reply is only logged and the outbox mapping below still
        // runs.
        LOG.warn(connection.name + decodeTable.decodeString(2032371420 - (-26303 and 0xffff), -2032371420 + (-1153 and 0xffff), stringKey) + e.message, e)
      }
      // Only DECLINED and GUEST_LIMIT_REACHED become DeclinedState reasons. Every other state
      // fails the connection with the original exception.
      when (err.getState()) {
        LockGuard.DECLINED -> connection.outbox.send(DeclinedState(ConnectionDeclineReason.UserDeclined))
        LockGuard.GUEST_LIMIT_REACHED -> connection.outbox.send(DeclinedState(ConnectionDeclineReason.GuestLimitReached))
        else -> connection.fail(err)
      }
    }
    catch (e: ClosedChannelException) {
      LOG.warn(connection.name + decodeTable.decodeString(2032371420 - (-26301 and 0xffff), 2032371420 - (-8305 and 0xffff), stringKey) + e.message, e)
      // A closed channel closes the connection instead of failing it.
      connection.close()
    }
    catch (e: CancellationException) {
      LOG.info(connection.name + decodeTable.decodeString(2032371420 - (-26302 and 0xffff), 2032371420 - (-1451 and 0xffff), stringKey) + e.message)
      try {
        // A control frame is attempted before the cancellation propagates.
        connection.relay.sendControl(ApprovedFrame())
      }
      catch (ignored: ClosedChannelException) {
        // the channel is already gone, nothing left to tell the other side
      }
      // The cancellation is rethrown so the caller's coroutine still sees it.
      throw e
    }
    catch (err: Throwable) {
      LOG.warn(connection.name + decodeTable.decodeString(2032371420 - (-26300 and 0xffff), 2032371420 - (-20611 and 0xffff), stringKey) + err.message, err)
      // Any other error fails the connection and is not rethrown.
      connection.fail(err)
    }
    finally {
      if (notAccepted) {
        // Both branches log the current value of connection.connected.
        LOG.info(connection.name + decodeTable.decodeString(2032371420 - (-26296 and 0xffff), 2032371420 - (-4596 and 0xffff), stringKey) + connection.connected.value)
      }
      else {
        LOG.info(connection.name + decodeTable.decodeString(2032371420 - (-26307 and 0xffff), -2032371420 + (-9488 and 0xffff), stringKey) + connection.connected.value)
      }
    }
  }
}

/**
 * Builds the string slots once and then resolves them by index, caching each result.
 */
private object decodeTable {
    // encrypted string constants, stored as length-prefixed segments in two blocks
    private val str: Array<String?> = run {
        // Holds 17 slots, so decodeString can address only indices 0 to 16.
        val strings = arrayOfNulls<String>(17)
        var count = 0
        var data = ""
        var length = data.length
        // This is the length of the first segment in the block. Each later length is read from the
        // character that follows a segment.
        var segmentLength = 0x1b
        var key = 49
        var pos = -1
        var secondPart = false
        while (true) {
            pos++
            val chars = data.substring(pos, pos + segmentLength).toCharArray()
            var k = 0
            do {
                // The mask cycles through seven values by character position and is combined with
                // the block key.
                val mask = when (k % 7) {
                    0 -> 70
                    1 -> 10
                    2 -> 31
                    3 -> 2
                    4 -> 98
                    5 -> 55
                    else -> 22
                }
                chars[k] = (chars[k].code xor (key xor mask)).toChar()
                k++
            } while (k < chars.size)
            strings[count++] = String(chars).intern()
            // After the segment, pos points at its length prefix. The next loop pass skips that
            // prefix with pos++.
            pos += segmentLength
            if (pos < length) {
                segmentLength = data[pos].code
            } else if (secondPart) {
                break
            } else {
                secondPart = true
                data = ""
                length = data.length
                segmentLength = '\''.code
                pos = -1
                key = 46
            }
        }
        strings
    }
    /**
     * The cache runs parallel to str, so each slot is transformed at most once.
     */
    private val decodedStrings = arrayOfNulls<String>(17)
    private val decodeTable: IntArray = intArrayOf(
        169, 193, 255, 218, 90, 124, 21, 50, 79, 10, 14, 52, 8, 153, 202, 174, 
        54, 67, 57, 80, 60, 241, 130, 249, 40, 183, 160, 176, 129, 73, 100, 3, 
        148, 144, 253, 35, 22, 86, 27, 18, 45, 64, 112, 191, 177, 84, 142, 91, 
        44, 137, 122, 168, 24, 59, 189, 119, 108, 107, 215, 246, 89, 111, 58, 198, 
        141, 17, 236, 102, 159, 209, 244, 49, 247, 127, 118, 120, 248, 85, 185, 173, 
        238, 16, 133, 62, 72, 211, 184, 171, 4, 99, 42, 29, 74, 110, 239, 93, 
        78, 39, 226, 149, 135, 151, 115, 203, 230, 157, 32, 116, 106, 181, 252, 13, 
        23, 43, 2, 103, 123, 88, 163, 222, 37, 83, 234, 229, 75, 109, 201, 199, 
        126, 206, 231, 170, 77, 7, 71, 190, 20, 53, 250, 145, 175, 66, 156, 134, 
        15, 210, 227, 245, 9, 131, 11, 180, 97, 194, 143, 205, 182, 56, 31, 114, 
        178, 82, 207, 200, 212, 240, 51, 121, 12, 204, 221, 69, 152, 167, 101, 5, 
        243, 220, 140, 197, 155, 233, 98, 68, 128, 70, 6, 164, 113, 139, 61, 48, 
        172, 132, 76, 19, 158, 179, 237, 28, 25, 188, 235, 147, 63, 138, 46, 242, 
        65, 0, 150, 154, 33, 96, 228, 26, 125, 41, 166, 223, 95, 232, 217, 117, 
        94, 55, 225, 105, 1, 186, 38, 81, 216, 30, 195, 92, 162, 104, 214, 34, 
        208, 219, 165, 196, 146, 136, 187, 254, 213, 192, 251, 47, 36, 87, 161, 224, 
    )
    /**
     * Maps index and time to a slot. It transforms the stored string with two byte streams seeded
     * from secret and time, then caches the result.
     */
    fun decodeString(index: Int, secret: Int, time: Int): String {
        val i = (index xor time xor 0x5fd) and 0xffff
        if (decodedStrings[i] == null) {
            val chars = str[i]!!.toCharArray()
            // The low byte of the slot's first character selects the offset that is subtracted
            // from both seeds.
            val mult = decodeTable[chars[0].code and 0xff]
            val mixed = secret xor time
            var index1 = (mixed and 0xff) - mult
            // The offset is subtracted modulo 256. For example, a low byte of 5 with an offset of
            // 10 gives -5, which wraps to 251.
            if (index1 < 0) index1 += 0x100
            var index2 = ((mixed and 0xffff) ushr 8) - mult
            if (index2 < 0) index2 += 0x100
            for (j in 0 until chars.size) {
                val c = chars[j]
                // Even and odd positions use separate streams. Each stream rotates right by 3
                // within a byte, so 0x01 becomes 0x20, and then mixes in the character it just
                // produced.
                if (j % 2 == 0) {
                    chars[j] = (c.code xor index1).toChar()
                    index1 = ((index1 ushr 3 or (index1 shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (c.code xor index2).toChar()
                    index2 = ((index2 ushr 3 or (index2 shl 5)) xor chars[j].code) and 0xff
                }
            }
            // The result is stored in the slot, so later calls with the same slot return it
            // directly.
            decodedStrings[i] = String(chars).intern()
        }
        return decodedStrings[i]!!
    }
}
