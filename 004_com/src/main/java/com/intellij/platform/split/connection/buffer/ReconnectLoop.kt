/*
 * Reads frames from a FrameConnection's channel and hands each one on, until the coroutine scope
 * stops being active, the channel closes, no frame is returned or an exception ends the read. Once
 * the loop ends, it closes the connection's channel, its outgoing channel and its error channel in
 * that order, and each close runs in its own try block. Every log message is built by
 * decodeString, which decodes a stored string once, keeps the result, and returns the kept string
 * on later calls with the same index.
 */
package com.intellij.platform.split.connection.buffer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlin.coroutines.cancellation.CancellationException
import java.io.IOException
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import tlschannel.NeedsReadException

/**
 * Works only through the state of the FrameConnection passed in: its channel, its outgoing and
 * error channels, and its frame reading and processing.
 */
internal class ReconnectLoop(private val outer: FrameConnection) {

  suspend operator fun invoke(scope: CoroutineScope) {
    FrameConnection.logger.info(outer.name + decodeString(-458745000 - -8899, 458745000 - 631, STRING_KEY.toInt()))
    while (scope.isActive) {
      try {
        // Checked before each read so that a channel closed from elsewhere ends the loop without
        // trying another read.
        if (!outer.channel.isOpen) {
          break
        }
        val frame = outer.readFrameOf()

        // A null frame ends the loop quietly, without calling handleError.
        if (frame == null) {
          FrameConnection.logger.info(outer.name + decodeString(-458745000 - -8898, 458745000 - 6768, STRING_KEY.toInt()))
          break
        }

        outer.processFrameOf(frame)
      }
      catch (exception: CancellationException) {
        FrameConnection.logger.info(outer.name + decodeString(-458745000 - -8897, 458745000 - 20698, STRING_KEY.toInt()))
        break
      }
      catch (exception: ClosedByInterruptException) {
        FrameConnection.logger.info(outer.name + decodeString(-458745000 - -8896, 458745000 - 24493, STRING_KEY.toInt()))
        break
      }
      catch (exception: InterruptedException) {
        FrameConnection.logger.info(outer.name + decodeString(-458745000 - -8903, -458745000 - -15328, STRING_KEY.toInt()))
        break
      }
      catch (exception: ClosedChannelException) {
        FrameConnection.logger.info(outer.name + decodeString(-458745000 - -8902, 458745000 - 22348, STRING_KEY.toInt()))
        break
      }
      catch (exception: NeedsReadException) {
        FrameConnection.logger.info(outer.name + decodeString(-458745000 - -8901, 458745000 - 2750, STRING_KEY.toInt()))
        break
      }
      catch (t: Throwable) {
        FrameConnection.logger
          .info(outer.name + decodeString(-458745000 - -8900, -458745000 - -4148, STRING_KEY.toInt()) + t.message)
        // When the message contains the decoded marker string, the error is only logged at info
        // level before the loop ends. A null message never matches, because the safe call gives
        // null and null is not true.
        if (t.message?.contains(decodeString(-458745000 - -8891, 458745000 - 3955, STRING_KEY.toInt())) != true) {
          // IOExceptions skip the error-level log, while every other Throwable is logged as an
          // error with its stack trace. Both kinds still reach handleError.
          if (t !is IOException) {
            FrameConnection.logger.error(outer.name + decodeString(-458745000 - -8890, -458745000 - -6004, STRING_KEY.toInt()) + t.message, t)
          }
          FrameConnection.logger.info(outer.name + decodeString(-458745000 - -8889, -458745000 - -17124, STRING_KEY.toInt()) + t.message)
          outer.handleError(t)
        }
        break
      }
    }
    // Each close is wrapped separately, so if one close throws, the remaining channels are still
    // closed.
    try {
      FrameConnection.logger.info(outer.name + decodeString(-458745000 - -8888, 458745000 - 24113, STRING_KEY.toInt()) +
                                  outer.channel.hashCode() +
                                  decodeString(-458745000 - -8895, -458745000 - -18858, STRING_KEY.toInt()) +
                                  outer.channel.isOpen)
      outer.channel.close()
    }
    catch (t: Throwable) {
    }

    try {
      FrameConnection.logger.info(outer.name + decodeString(-458745000 - -8894, 458745000 - 18209, STRING_KEY.toInt()))
      outer.outgoing.channel.close()
    }
    catch (t: Throwable) {
    }

    try {
      FrameConnection.logger.info(outer.name + decodeString(-458745000 - -8893, -458745000 - 3365, STRING_KEY.toInt()))
      outer.errorChannel.channel.close()
    }
    catch (t: Throwable) {
    }
  }

  companion object {
    private const val STRING_KEY = 31920655671499L

    // per-position masks applied to the stored chunks
    private val CHUNK_MASKS = intArrayOf(13, 115, 51, 84, 7, 46, 69)

    // offset chosen by the first character of an encoded string
    private val KEY_TABLE = intArrayOf(
      95, 240, 2, 254, 140, 49, 52, 10, 118, 141,
      47, 62, 100, 206, 107, 200, 12, 51, 164, 237,
      171, 211, 122, 158, 90, 209, 64, 89, 84, 155,
      109, 102, 231, 172, 24, 251, 190, 66, 151, 114,
      225, 81, 33, 239, 38, 142, 36, 230, 210, 213,
      139, 165, 8, 75, 25, 152, 16, 134, 149, 37,
      110, 42, 245, 212, 192, 58, 115, 77, 201, 255,
      216, 71, 74, 174, 248, 160, 205, 162, 78, 82,
      32, 22, 135, 244, 181, 101, 39, 11, 65, 233,
      119, 70, 125, 98, 21, 126, 117, 48, 238, 0,
      146, 143, 219, 104, 232, 222, 63, 199, 214, 184,
      182, 180, 195, 166, 234, 169, 69, 235, 20, 167,
      144, 220, 103, 191, 94, 170, 83, 173, 215, 99,
      241, 80, 137, 179, 15, 252, 26, 236, 67, 177,
      29, 208, 176, 227, 35, 4, 138, 91, 250, 150,
      123, 72, 130, 3, 19, 56, 194, 112, 57, 223,
      193, 218, 97, 154, 132, 228, 86, 121, 108, 13,
      61, 54, 224, 73, 128, 18, 183, 1, 203, 9,
      197, 198, 246, 46, 202, 242, 43, 129, 249, 217,
      85, 186, 229, 188, 133, 148, 68, 30, 157, 105,
      175, 253, 53, 34, 92, 124, 28, 31, 221, 40,
      55, 5, 196, 145, 247, 120, 136, 17, 27, 147,
      163, 156, 168, 116, 79, 50, 6, 44, 14, 60,
      189, 76, 131, 178, 204, 87, 93, 127, 113, 45,
      59, 106, 96, 41, 159, 7, 243, 226, 153, 187,
      111, 88, 207, 185, 161, 23
    )

    /**
     * Indexed by the value that decodeString derives from its id. The array is filled once by init
     * and only read afterwards.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Starts all null. Each slot is filled on the first decodeString call for its index.
     */
    private val decodedStrings: Array<String?>

    init {
      // the stored strings are split into length-prefixed chunks over two blocks
      val strings = arrayOfNulls<String>(16)
      var count = 0
      var source = ""
      var length = source.length
      var chunkLength = '+'.code
      var salt = 91
      var lastBlock = false
      var pos = -1
      while (true) {
        pos++
        val chars = source.substring(pos, pos + chunkLength).toCharArray()
        var charIndex = 0
        do {
          // Each character is XORed with the block's salt combined with a mask picked by its
          // position modulo 7, so the masks repeat every seven characters.
          chars[charIndex] = (chars[charIndex].code xor (salt xor CHUNK_MASKS[charIndex % 7])).toChar()
          charIndex++
        }
        while (charIndex < chars.size)
        strings[count++] = String(chars).intern()
        pos += chunkLength
        // The character just after a chunk gives the length of the next chunk. When the block runs
        // out, the second block is set up with its own first length and salt.
        if (pos < length) {
          chunkLength = source[pos].code
          continue
        }
        if (lastBlock) {
          break
        }
        source = ""
        length = source.length
        chunkLength = '3'.code
        salt = 127
        lastBlock = true
        pos = -1
      }
      encryptedStrings = strings
      decodedStrings = arrayOfNulls(16)
    }

    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of the result are kept as the index.
      val index = (id xor key xor 0xffff9ed0.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first stored character chooses an offset from KEY_TABLE. That offset
        // is taken away from both key bytes.
        val offset = KEY_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // A difference below zero wraps into the range 0 to 255. For example, a low byte of 10
        // with an offset of 30 gives -20, which becomes 236.
        var low = (mixed and 0xff) - offset
        if (low < 0) low += 256
        var high = ((mixed and 0xffff) ushr 8) - offset
        if (high < 0) high += 256
        for (pos in chars.indices) {
          val c = chars[pos]
          // Even positions use the low key byte and odd positions use the high key byte, so the
          // two bytes advance separately.
          if (pos % 2 == 0) {
            chars[pos] = (c.code xor low).toChar()
            // The key byte is rotated right by three bits within 8 bits, so 1 becomes 32, and is
            // then XORed with the decoded character. Each later character therefore depends on the
            // ones decoded before it.
            low = (((low ushr 3) or (low shl 5)) xor chars[pos].code) and 0xff
          }
          else {
            chars[pos] = (c.code xor high).toChar()
            high = (((high ushr 3) or (high shl 5)) xor chars[pos].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      // Returns the kept value, so later calls with the same index skip decoding.
      return decodedStrings[index]!!
    }
  }
}
