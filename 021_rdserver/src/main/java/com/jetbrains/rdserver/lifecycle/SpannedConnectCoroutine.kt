/*
 * Runs one traced attempt to obtain and process a connection. It records a marker span, then opens
 * the main span, makes it current and waits a bounded time for the connection handle, invoked with
 * a nested lifetime. A connection returned in time is handed to the connection processor with the
 * EDT scheduler and the useEdt flag; a timeout only logs a warning naming the transport type and
 * connection name. Span names and log texts come from decryptString, which reads a string table
 * the companion fills once when the class loads.
 */
package com.jetbrains.rdserver.lifecycle

import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.J.J.L.L
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.j.j.j.A
import com.intellij.platform.split.connection.j.j.j.Z
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

internal class SpannedConnectCoroutine(
  private val lifetime: Lifetime,
  private val transportType: TransportType,
  private val connectionName: String,
  private val connector: ConnectionProcessor,
  private val useEdt: Boolean,
  private val connectionHandle: A
) {

  suspend fun invokeSuspend() {
    val spanName = decryptString(-342016917, -342013931, -342028485)

    val tracer = TelemetryManager.getTracer(RDCT)

    // A second span with a suffixed name is started and ended at once, so it has no duration and
    // opens before the main span.
    tracer.spanBuilder(spanName + decryptString(-342016918, -342020020, -342028485))
      .startSpan()
      .end()

    val spanBuilder = tracer.spanBuilder(spanName)
    val span = spanBuilder.startSpan()

    try {
      // The span stays current for everything below, and use closes that scope on every exit,
      // including the early return on timeout.
      span.makeCurrent().use { _ ->
        lateinit var connection: Z
        val nestedLifetime = lifetime.createNested()

        // The timeout value comes from L.k().A(); if the handle does not return within it,
        // withTimeoutOrNull yields null and the elvis branch runs.
        L.k().A().let { timeout ->
          withTimeoutOrNull(timeout) {
            connection = connectionHandle(nestedLifetime)
            return@withTimeoutOrNull connection
          }
        } ?: run {
          ConnectionLogger.getLogger().warn(decryptString(-342016913, -342004663, -342028485) +
            transportType +
            decryptString(-342016914, -342008346, -342028485) +
            connectionName +
            decryptString(-342016915, 342001527, -342028485))
          // Leaving use here skips processConnection, so the unset lateinit connection is never
          // read, and the span still ends below.
          return@use
        }

        connector.processConnection(lifetime, connection, EdtScheduler, useEdt)
      }
      span.end()
    } catch (exception: CancellationException) {
      span.end()
      throw exception
    } catch (exception: Throwable) {
      span.setStatus(StatusCode.ERROR)
      span.end()
      throw exception
    }
  }

  // Decodes an entry of the packed string table on first use and caches it.
  private fun decryptString(shuffleId: Int, encryptionKey: Int, encQuirk: Int): String {
    // Kotlin's infix xor and and bind left to right, so both xors run first and the mask keeps the
    // low 16 bits as the table index.
    val id: Int = shuffleId xor encQuirk xor 0x3350 and 0xFFFF
    if (stringCache[id] == null) {
      val encryptedString = stringTable[id]!!
      val charArray = encryptedString.toCharArray()
      // The low byte of the first stored character picks the STRING_KEYS entry that both seeds
      // subtract; an index past the table's end falls back to 88.
      val stringOrderPosition = (encryptedString[0].code) and 0xFF

      val delta = encryptionKey xor encQuirk
      val keySeed0: Int = (delta and 0xFF) - STRING_KEYS.getOrElse(stringOrderPosition) { 88 }
      val keySeed1: Int = (((delta and 0xFFFF) ushr 8) - STRING_KEYS.getOrElse(stringOrderPosition) { 88 })

      // Each seed is a byte minus a value up to 255, so it can reach -255; adding 256 brings it
      // back into 0..255.
      var prevKey0 = if (keySeed0 < 0) keySeed0 + 256 else keySeed0
      var prevKey1 = if (keySeed1 < 0) keySeed1 + 256 else keySeed1

      // Even positions use one key stream and odd positions the other; after each character the
      // key rotates right by three bits within a byte and is xored with the decoded character,
      // e.g. key 1 rotates to 32.
      for (k in charArray.indices) {
        if (k % 2 == 0) {
          charArray[k] = (charArray[k].code xor prevKey0).toChar()
          prevKey0 = (((prevKey0 ushr 3) or (prevKey0 shl 5)) xor charArray[k].code) and 0xFF
        } else {
          charArray[k] = (charArray[k].code xor prevKey1).toChar()
          prevKey1 = (((prevKey1 ushr 3) or (prevKey1 shl 5)) xor charArray[k].code) and 0xFF
        }
      }
      // Later calls with the same id return the cached string without decoding again.
      stringCache[id] = String(charArray).intern()
    }
    return stringCache[id]!!
  }

  companion object {

    private val STRING_KEYS = intArrayOf(204, 130, 114, 65, 134, 87, 135, 103, 84, 253, 139, 246, 7, 216, 248, 244, 147, 77, 196, 43, 
      36, 195, 90, 122, 251, 6, 1, 202, 80, 82, 14, 75, 194, 68, 112, 35, 153, 161, 117, 192, 
      215, 127, 108, 144, 205, 33, 217, 104, 34, 106, 236, 71, 174, 143, 5, 107, 74, 218, 207, 
      209, 155, 223, 24, 249, 29, 222, 96, 31, 17, 47, 67, 13, 166, 151, 211, 95, 116, 
      200, 54, 243, 37, 2, 58, 237, 163, 79, 72, 40, 167, 231, 224, 255, 158, 98, 175, 
      115, 233, 52, 0, 3, 42, 136, 25, 92, 64, 203, 198, 89, 184, 125, 133, 56, 18, 
      160, 208, 49, 120, 62, 238, 10, 148, 128, 189, 242, 141, 178, 140, 152, 38, 41, 168, 
      12, 169, 154, 250, 142, 39, 57, 30, 85, 129, 220, 191, 124, 101, 105, 19, 20, 149, 
      70, 186, 46, 156, 118, 44, 27, 138, 86, 165, 213, 100, 109, 60, 197, 28, 247, 110, 
      83, 73, 230, 91, 232, 76, 210, 32, 254, 157, 188, 228, 214, 146, 69, 225, 15, 199, 
      185, 180, 50, 172, 111, 59, 48, 78, 22, 150, 94, 137, 97, 113, 26, 102, 219, 206, 
      23, 4, 61, 193, 123, 81, 176, 99, 45, 227, 119, 245, 187, 221, 132, 11, 131, 177, 
      182, 229, 145, 179, 240, 93, 171, 159, 173, 53, 252, 21, 9, 126, 201, 170, 162, 190, 
      63, 16, 239, 121, 55, 212, 226, 241, 164, 8, 66, 183, 181, 235, 51, 234)

    /**
     * Cycled by character position modulo 7 in unpackStrings.
     */
    private val SEGMENT_KEYS = intArrayOf(38, 43, 56, 98, 111, 108, 21)

    /**
     * Both tables have 8 slots indexed by id, so the two unpack calls together must store no more
     * than 8 segments.
     */
    private val stringTable: Array<String?> = arrayOfNulls(8)
    private val stringCache: Array<String?> = arrayOfNulls(8)

    init {
      // The second call starts at the index returned by the first, so its segments follow in the
      // table.
      val count = unpackStrings("", '!'.code, 40, 0)
      unpackStrings("", 20, 124, count)
    }

    // Splits a packed literal into length-prefixed segments, unmasks each and stores it in the string table.
    private fun unpackStrings(packed: String, firstLength: Int, groupKey: Int, startIndex: Int): Int {
      var index = startIndex
      var position = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (groupKey xor SEGMENT_KEYS[i % 7])).toChar()
        }
        stringTable[index++] = String(chars).intern()
        position += length
        // Returning the next free index lets the caller continue filling from there.
        if (position >= packed.length) {
          return index
        }
        // Only the first segment's length comes from the caller; each later length is the
        // character right after the previous segment, which is then skipped.
        length = packed[position].code
        position++
      }
    }
  }
}
