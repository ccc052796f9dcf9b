/*
 * Runs one connection attempt through a single TransportCreator and, when the transport it yields
 * is still active, offers it as the result of a CompletableFuture. The attempt runs inside a
 * lifetime nested under parentLifetime. Every exit that does not complete the future passes
 * counter, registry, future, hostName, attemptCount, logTag, connector and that lifetime to
 * ConnectionCreatorRegistry.notifyCreatorFinished. All log text comes from decryptString in the
 * companion. It reads a string table that the companion's init block fills once, and caches each
 * result by index.
 */
package com.intellij.platform.split.connection.creators

import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * Completion is first-wins. CompletableFuture.complete returns false once any value is already
 * set, so a transport may arrive after the future holds another one.
 */
internal class ConnectAttemptLambda(
  private val parentLifetime: LifetimeDefinition,
  private val connector: TransportCreator,
  private val logTag: String,
  private val attemptCount: Int,
  private val registry: ConnectionCreatorRegistry,
  private val future: CompletableFuture<TransportInfo>,
  private val counter: AtomicInteger,
  private val hostName: String,
) {

  /**
   * The steps run in a fixed order: create the transport, stamp it with attemptCount, log it and
   * await it through the registry, then complete the future. Every Throwable is caught, so run
   * returns normally on all paths.
   */
  suspend fun run() {
    ConnectionLogs.Logger.debug { "$logTag${decryptString(1868009640 + 4204, -1868009640 - 25517, STRING_KEY.toInt())}" }

    // The same nested lifetime is given to createTransport and, on each failure path, to
    // notifyCreatorFinished. run itself never ends it, including on success.
    val attemptLifetime = parentLifetime.createNested()
    // set when the creator returned no transport; that exit logs its own closing message
    var noTransport = false

    try {
      ConnectionLogs.Logger.debug { "$logTag${decryptString(1868009640 + 4205, 1868009640 - 3538, STRING_KEY.toInt())}${connector.name}" }
      // A null result means the creator produced no transport. That path reports the creator
      // finished and exits early.
      val sessionWithStatus = connector.createTransport(attemptLifetime)

      ConnectionLogs.Logger.info("$logTag${decryptString(1868009640 + 4206, -1868009640 - -1692, STRING_KEY.toInt())}${sessionWithStatus?.name}")
      if (sessionWithStatus == null) {
        ConnectionLogs.Logger.debug { "$logTag${decryptString(1868009640 + 4207, -1868009640 - 23122, STRING_KEY.toInt())}" }
        ConnectionCreatorRegistry.notifyCreatorFinished(counter, registry, future, hostName, attemptCount, logTag, connector, attemptLifetime)
        // This is set only after notifyCreatorFinished returns. The early return still runs
        // finally, which then picks the no-transport closing message.
        noTransport = true
        return
      }
      // The attempt number is stored on the transport before the registry logs or awaits it.
      sessionWithStatus.setAttempt(attemptCount)

      ConnectionCreatorRegistry.logTransportOf(registry, logTag, sessionWithStatus)
      // A false result means the transport is no longer active. It is dropped without touching the
      // future, and the creator is reported finished.
      val sessionIsStillActive = ConnectionCreatorRegistry.awaitTransportOf(registry, logTag, sessionWithStatus)
      if (!sessionIsStillActive) {
        ConnectionLogs.Logger.info("$logTag${decryptString(1868009640 + 4201, 1868009640 - 1842, STRING_KEY.toInt())}${sessionWithStatus.name}${decryptString(1868009640 + 4202, -1868009640 - 4874, STRING_KEY.toInt())}")
        ConnectionCreatorRegistry.notifyCreatorFinished(counter, registry, future, hostName, attemptCount, logTag, connector, attemptLifetime)
        return
      }

      ConnectionLogs.Logger.info("$logTag${decryptString(1868009640 + 4212, -1868009640 - 3216, STRING_KEY.toInt())}${sessionWithStatus.name}${decryptString(1868009640 + 4213, 1868009640 - 2977, STRING_KEY.toInt())}")
      // This returns true only if this call set the value. It returns false if the future was
      // already completed by any other caller.
      val completed = future.complete(sessionWithStatus)
      ConnectionLogs.Logger.debug { "$logTag${decryptString(1868009640 + 4214, 1868009640 + 11170, STRING_KEY.toInt())}${sessionWithStatus.name}${decryptString(1868009640 + 4215, 1868009640 + 13968, STRING_KEY.toInt())}$completed" }
      if (!completed) {
        ConnectionLogs.Logger.warn("$logTag${decryptString(1868009640 + 4208, 1868009640 - 100, STRING_KEY.toInt())}${sessionWithStatus.name}${decryptString(1868009640 + 4209, 1868009640 + 8449, STRING_KEY.toInt())}")
        // The future already holds a different transport, so this one's channel is closed before
        // the creator is reported finished.
        sessionWithStatus.channel.close()

        ConnectionCreatorRegistry.notifyCreatorFinished(counter, registry, future, hostName, attemptCount, logTag, connector, attemptLifetime)
        return
      }

      // The success path is the only exit that does not call notifyCreatorFinished.
      ConnectionLogs.Logger.info("$logTag${decryptString(1868009640 + 4210, 1868009640 + 21577, STRING_KEY.toInt())}${sessionWithStatus.name}")
    }
    catch (e: Throwable) {
      // Failures from createTransport, setAttempt, the registry calls, future completion or
      // channel closing land here. They are logged at debug level with the exception, then
      // reported exactly like the other failure paths.
      ConnectionLogs.Logger.debug("$logTag${decryptString(1868009640 + 4211, 1868009640 + 5846, STRING_KEY.toInt())}${connector.name}${decryptString(1868009640 + 4188, 1868009640 + 7430, STRING_KEY.toInt())}${e.message}", e)
      ConnectionCreatorRegistry.notifyCreatorFinished(counter, registry, future, hostName, attemptCount, logTag, connector, attemptLifetime)
    }
    finally {
      // This runs on every exit, including the early returns and the catch path.
      if (noTransport) {
        ConnectionLogs.Logger.debug { "$logTag${decryptString(1868009640 + 4200, 1868009640 + 18163, STRING_KEY.toInt())}" }
      }
      else {
        ConnectionLogs.Logger.debug { "$logTag${decryptString(1868009640 + 4203, -1868009640 - 26768, STRING_KEY.toInt())}" }
      }
    }
  }

  private companion object {
    /**
     * Callers pass this as STRING_KEY.toInt(), which keeps only the low 32 bits.
     */
    private const val STRING_KEY = 106006514781756L

    /**
     * Both arrays hold 18 slots. decryptedStrings caches the result for the slot of the same index
     * in encryptedStrings.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(18)
      // The count returned by the first call is the start slot for the second call, so both calls
      // fill one array back to back.
      val count = unpackStrings("", '\u0015'.code, 112, strings, 0)
      unpackStrings("", '\u0019'.code, 83, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(18)
    }

    /** Splits a blob of length-prefixed chunks, unmasks each chunk with [key] and stores it from [start] on. */
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // The first chunk has length firstLength. After each chunk, the next character of the blob
      // gives the next chunk's length. The loop stops once offset reaches the end of the blob. The
      // return value is the next free slot in target.
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = blob.substring(offset, offset + length).toCharArray()
        for (index in chars.indices) {
          // The position index restarts at 0 for each chunk, and the mask cycles every seven
          // characters. For example, the character at index 8 uses chunkMask(1) = 89, so it is
          // xored with key xor 89.
          chars[index] = (chars[index].code xor (key xor chunkMask(index % 7))).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= blob.length) return count
        length = blob[offset].code
        offset++
      }
    }

    /**
     * This holds seven fixed values, selected by position modulo 7 in unpackStrings.
     */
    private fun chunkMask(position: Int): Int = when (position) {
      0 -> 55
      1 -> 89
      2 -> 45
      3 -> 89
      4 -> 121
      5 -> 35
      else -> 49
    }

    /** Decodes and caches the string selected by [first] and [key]; [second] seeds the running masks. */
    private fun decryptString(first: Int, second: Int, key: Int): String {
      // Only the low 16 bits of the xor are kept. The result must fall in 0..17 for both arrays,
      // otherwise the lookup throws.
      val index = (first xor key xor 0xffffef28.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first stored character selects the shift through the substitution
        // table.
        val shift = substitution(chars[0].code and 0xff)
        val seed = second xor key
        // The subtraction is wrapped into 0..255. For example, a seed low byte of 10 with a shift
        // of 30 gives -20 + 256 = 236.
        var evenMask = (seed and 0xff) - shift
        if (evenMask < 0) {
          evenMask += 256
        }
        // The odd-position mask starts from the seed's second byte, reduced by the same shift and
        // wrapped the same way.
        var oddMask = ((seed and 0xffff) ushr 8) - shift
        if (oddMask < 0) {
          oddMask += 256
        }
        for (position in chars.indices) {
          // Even and odd positions each use their own mask, and that mask is updated after every
          // use.
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenMask).toChar()
            // The mask is rotated right by 3 within 8 bits, then xored with the character just
            // produced. For example, mask 1 rotates to 32. So each output depends on the earlier
            // outputs of the same parity.
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddMask).toChar()
            // The odd-position chain uses the same rotate-and-xor update as the even positions.
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[position].code) and 0xff
          }
        }
        // The decoded text is interned and stored, so later calls with the same index skip the
        // decoding loop.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }

    /**
     * Callers mask the input with 0xff, so 255 is the only input that reaches the else branch.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 28; 1 -> 118; 2 -> 16; 3 -> 90; 4 -> 98; 5 -> 85; 6 -> 25; 7 -> 76
      8 -> 7; 9 -> 56; 10 -> 202; 11 -> 167; 12 -> 73; 13 -> 43; 14 -> 230; 15 -> 142
      16 -> 252; 17 -> 134; 18 -> 70; 19 -> 143; 20 -> 212; 21 -> 211; 22 -> 188; 23 -> 248
      24 -> 222; 25 -> 157; 26 -> 123; 27 -> 66; 28 -> 171; 29 -> 1; 30 -> 139; 31 -> 196
      32 -> 103; 33 -> 250; 34 -> 165; 35 -> 217; 36 -> 8; 37 -> 158; 38 -> 53; 39 -> 78
      40 -> 45; 41 -> 67; 42 -> 60; 43 -> 234; 44 -> 132; 45 -> 189; 46 -> 209; 47 -> 219
      48 -> 82; 49 -> 119; 50 -> 245; 51 -> 225; 52 -> 255; 53 -> 192; 54 -> 228; 55 -> 109
      56 -> 111; 57 -> 115; 58 -> 182; 59 -> 239; 60 -> 74; 61 -> 17; 62 -> 100; 63 -> 191
      64 -> 160; 65 -> 137; 66 -> 122; 67 -> 226; 68 -> 26; 69 -> 206; 70 -> 47; 71 -> 200
      72 -> 241; 73 -> 150; 74 -> 49; 75 -> 208; 76 -> 153; 77 -> 89; 78 -> 102; 79 -> 205
      80 -> 50; 81 -> 254; 82 -> 204; 83 -> 138; 84 -> 19; 85 -> 86; 86 -> 199; 87 -> 55
      88 -> 197; 89 -> 20; 90 -> 232; 91 -> 117; 92 -> 81; 93 -> 3; 94 -> 114; 95 -> 65
      96 -> 12; 97 -> 128; 98 -> 227; 99 -> 107; 100 -> 231; 101 -> 27; 102 -> 72; 103 -> 129
      104 -> 246; 105 -> 163; 106 -> 92; 107 -> 194; 108 -> 32; 109 -> 41; 110 -> 178; 111 -> 93
      112 -> 63; 113 -> 62; 114 -> 84; 115 -> 159; 116 -> 168; 117 -> 69; 118 -> 77; 119 -> 135
      120 -> 83; 121 -> 87; 122 -> 195; 123 -> 235; 124 -> 113; 125 -> 59; 126 -> 42; 127 -> 180
      128 -> 220; 129 -> 2; 130 -> 14; 131 -> 213; 132 -> 46; 133 -> 99; 134 -> 21; 135 -> 249
      136 -> 30; 137 -> 125; 138 -> 52; 139 -> 203; 140 -> 175; 141 -> 106; 142 -> 96; 143 -> 236
      144 -> 193; 145 -> 181; 146 -> 186; 147 -> 24; 148 -> 80; 149 -> 38; 150 -> 22; 151 -> 36
      152 -> 9; 153 -> 75; 154 -> 144; 155 -> 57; 156 -> 148; 157 -> 185; 158 -> 48; 159 -> 94
      160 -> 131; 161 -> 238; 162 -> 97; 163 -> 242; 164 -> 13; 165 -> 6; 166 -> 162; 167 -> 88
      168 -> 44; 169 -> 177; 170 -> 151; 171 -> 221; 172 -> 174; 173 -> 61; 174 -> 170; 175 -> 218
      176 -> 91; 177 -> 216; 178 -> 140; 179 -> 243; 180 -> 146; 181 -> 51; 182 -> 233; 183 -> 179
      184 -> 251; 185 -> 79; 186 -> 176; 187 -> 161; 188 -> 5; 189 -> 112; 190 -> 126; 191 -> 244
      192 -> 39; 193 -> 130; 194 -> 190; 195 -> 64; 196 -> 110; 197 -> 237; 198 -> 18; 199 -> 40
      200 -> 68; 201 -> 149; 202 -> 15; 203 -> 121; 204 -> 71; 205 -> 11; 206 -> 54; 207 -> 4
      208 -> 29; 209 -> 127; 210 -> 58; 211 -> 183; 212 -> 184; 213 -> 198; 214 -> 223; 215 -> 229
      216 -> 105; 217 -> 240; 218 -> 214; 219 -> 141; 220 -> 172; 221 -> 156; 222 -> 155; 223 -> 173
      224 -> 37; 225 -> 35; 226 -> 166; 227 -> 187; 228 -> 154; 229 -> 120; 230 -> 116; 231 -> 164
      232 -> 33; 233 -> 215; 234 -> 104; 235 -> 31; 236 -> 10; 237 -> 108; 238 -> 207; 239 -> 136
      240 -> 0; 241 -> 253; 242 -> 124; 243 -> 201; 244 -> 169; 245 -> 210; 246 -> 224; 247 -> 23
      248 -> 133; 249 -> 95; 250 -> 34; 251 -> 152; 252 -> 145; 253 -> 101; 254 -> 247
      else -> 147
    }
  }
}
