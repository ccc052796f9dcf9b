/*
 * Repeats connection attempts for a ConnectionHandler until one succeeds, reading the latest
 * ConnectionInfo from the StateFlow before each attempt. All attempts hang off one sequential
 * lifetime taken from the owner, and each attempt gets its own nested lifetime. A failed attempt
 * ends its nested lifetime and records a lifecycle statistic. The loop then either rethrows,
 * retries at once when the target changed, or waits a policy delay. A background coroutine runs
 * beside the loop and is cancelled after a successful connect. Log texts come from a string table
 * that decodeString fills lazily and caches.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.J.j.A
import com.intellij.platform.split.connection.J.j.j
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.thinclient.connection.errors.NonRetryableConnectionException
import com.jetbrains.thinclient.connection.policy.DelayPolicy
import com.jetbrains.thinclient.connection.services.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.time.TimeSource

internal class ReconnectLoop(
  private val stateFlow: StateFlow<ConnectionInfo>,
  private val owner: ConnectionHandler,
) {
  /**
   * Returns only after owner.connect completes normally. It leaves by throwing on cancellation, or
   * on a non-retryable failure whose target uri did not change. baseInfo is a snapshot used only
   * for the opening log line and the monitor.
   */
  suspend fun run(scope: CoroutineScope) {
    val baseInfo = stateFlow.value
    // The monotonic mark makes the elapsed time cover every attempt and retry delay, and
    // wall-clock changes do not affect it.
    val connectionStartMark = TimeSource.Monotonic.markNow()

    owner.logHandlerDetails(ConnectionHandler.logger, decodeString(65666070 - 18638, -65666070 - -27909, STRING_KEY.toInt()) + baseInfo.uri)

    // Runs in the caller's scope on Dispatchers.Default. The cancel further down is reached only
    // on the success path.
    val changeMonitor = scope.launch(Dispatchers.Default) {
      monitorChanges(baseInfo, scope)
    }

    // One sequential lifetime serves the whole run. Terminating a failed attempt's nested lifetime
    // does not end this parent.
    val sequentialLifetime = owner.sequentialLifetimes.next()

    var info: ConnectionInfo
    while (true) {
      // Checked before every attempt, including those reached through continue, which skip the
      // delay.
      scope.ensureActive()
      // Re-read on each pass so that a retry after a target change uses the new uri.
      info = stateFlow.value

      ServiceLocator.connectionStatus.report(ConnectionStateKind.Connecting)
      val lifetime = sequentialLifetime.createNested()
      try {
        // On success the nested lifetime is left alive, so whatever the connection bound to it
        // keeps running after the loop.
        owner.connect(lifetime.lifetime, info)
        break
      }
      catch (throwable: CancellationException) {
        lifetime.terminate()
        throw throwable
      }
      catch (throwable: Throwable) {
        lifetime.terminate()
        // Every non-cancellation failure is reported with the session id, uptime and both ping
        // values, before the retry decision is made.
        val codeWithMeLifecycleLogger = CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger
        val id = owner.context.sessionInfo.id
        val uptime = owner.context.sessionInfo.uptime()
        val value = owner.context.pingTracker.pingDirect.value
        codeWithMeLifecycleLogger.onReconnectionFailed(id, true, uptime, value, owner.context.pingTracker.pingUiThread.value)

        // For these two kinds, a retry happens only if the target moved. For example, an attempt
        // on uri X fails while the state now holds Y: the loop logs and continues with no delay.
        // If the state still holds X, the failure is logged and rethrown.
        if (throwable is A || throwable is NonRetryableConnectionException) {
          // Such failures are only retried when the target has changed meanwhile
          val currentUri = stateFlow.value.uri
          if (info.uri != currentUri) {
            owner.logHandlerDetails(ConnectionHandler.logger,
                                    decodeString(65666070 - 18637, 65666070 - 29918, STRING_KEY.toInt()) + currentUri +
                                    decodeString(65666070 - 18636, 65666070 - 18168, STRING_KEY.toInt()) + info.uri +
                                    decodeString(65666070 - 18635, 65666070 - 30640, STRING_KEY.toInt()))
            continue
          }
          // Both branches log the exception message and attach the throwable. The only difference
          // is the message prefix and suffix.
          if (throwable is A) {
            owner.logHandlerDetails(ConnectionHandler.logger,
                                    decodeString(65666070 - 18634, -65666070 - -24475, STRING_KEY.toInt()) + throwable.message +
                                    decodeString(65666070 - 18633, 65666070 - 11883, STRING_KEY.toInt()), throwable)
          }
          else {
            owner.logHandlerDetails(ConnectionHandler.logger,
                                    decodeString(65666070 - 18632, 65666070 - 27947, STRING_KEY.toInt()) + (throwable as j).message +
                                    decodeString(65666070 - 18631, -65666070 - -3589, STRING_KEY.toInt()), throwable)
          }
          throw throwable
        }

        // Any other failure is retryable. The wait comes from the default delay policy's retry
        // policy and is included in the log line.
        val retryDelay = DelayPolicy.default.retryPolicy().nextDelay()

        owner.logHandlerDetails(ConnectionHandler.logger,
                                decodeString(65666070 - 18646, -65666070 - -16095, STRING_KEY.toInt()) + throwable.message +
                                decodeString(65666070 - 18645, -65666070 - -26200, STRING_KEY.toInt()) + retryDelay, throwable)
        // delay is cancellable, so cancelling the scope during the wait ends run with a
        // CancellationException.
        delay(retryDelay)
      }
    }

    // Taken right after the successful connect, so it covers attempts and delays but not the
    // reporting below.
    val elapsed = connectionStartMark.elapsedNow()

    changeMonitor.cancel()
    // Checked again after stopping the monitor, so a cancellation that races with success skips
    // the reconnection report.
    scope.ensureActive()

    owner.reportReconnection(elapsed)
    owner.logHandlerDetails(ConnectionHandler.logger,
                            decodeString(65666070 - 18644, -65666070 - -13002, STRING_KEY.toInt()) + info.uri +
                            decodeString(65666070 - 18643, 65666070 - 9802, STRING_KEY.toInt()) + elapsed.inWholeMilliseconds +
                            decodeString(65666070 - 18642, 65666070 - 4907, STRING_KEY.toInt()))
  }

  private suspend fun monitorChanges(info: ConnectionInfo, scope: CoroutineScope) {
    scope.ensureActive()
  }

  companion object {
    /**
     * decodeString receives this as an Int, and toInt keeps only the low 32 bits.
     */
    private const val STRING_KEY = 87574448809077L

    private val encryptedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    /**
     * Builds the 14-entry encrypted table from two character data passes. In each pass, the
     * character before a chunk gives that chunk's length. Each character is XORed with the pass
     * key combined with a salt that cycles every seven positions. The second pass uses its own key
     * and starting chunk length.
     */
    init {
      val strings = arrayOfNulls<String>(14)
      var count = 0
      var data = ""
      var length = data.length
      var chunkLength = 43
      var position = -1
      var chunkKey = 23
      var secondPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          val salt = when (index % 7) {
            0 -> 68; 1 -> 23; 2 -> 59; 3 -> 101; 4 -> 95; 5 -> 6
            else -> 101
          }
          chars[index] = (chars[index].code xor (chunkKey xor salt)).toChar()
          index++
        }
        while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < length) {
          chunkLength = data[position].code
          continue
        }
        if (secondPart) break
        data = ""
        length = data.length
        chunkLength = 3
        position = -1
        chunkKey = 45
        secondPart = true
      }
      encryptedStrings = strings
      decodedStrings = arrayOfNulls(14)
    }

    // Decodes an entry of the encrypted string table and caches the result
    private fun decodeString(selector: Int, seed: Int, key: Int): String {
      // The selector, key and constant are XORed and masked to 16 bits. The result must land in
      // 0..13 or the array access fails.
      val index = (selector xor key xor 0x173d) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the entry's first character picks an offset from a fixed lookup table.
        // Codes outside the listed cases fall to the else value.
        val offset = when (chars[0].code and 0xff) {
          0 -> 107; 1 -> 41; 2 -> 181; 3 -> 214; 4 -> 11; 5 -> 116; 6 -> 110; 7 -> 72
          8 -> 150; 9 -> 234; 10 -> 99; 11 -> 221; 12 -> 151; 13 -> 56; 14 -> 165; 15 -> 77
          16 -> 108; 17 -> 91; 18 -> 75; 19 -> 255; 20 -> 126; 21 -> 137; 22 -> 215; 23 -> 155
          24 -> 14; 25 -> 128; 26 -> 154; 27 -> 118; 28 -> 158; 29 -> 42; 30 -> 15; 31 -> 204
          32 -> 21; 33 -> 92; 34 -> 225; 35 -> 113; 36 -> 117; 37 -> 197; 38 -> 55; 39 -> 34
          40 -> 31; 41 -> 191; 42 -> 9; 43 -> 50; 44 -> 70; 45 -> 46; 46 -> 219; 47 -> 69
          48 -> 142; 49 -> 144; 50 -> 212; 51 -> 58; 52 -> 66; 53 -> 76; 54 -> 20; 55 -> 2
          56 -> 12; 57 -> 169; 58 -> 19; 59 -> 162; 60 -> 182; 61 -> 97; 62 -> 159; 63 -> 109
          64 -> 17; 65 -> 36; 66 -> 96; 67 -> 123; 68 -> 78; 69 -> 80; 70 -> 30; 71 -> 168
          72 -> 235; 73 -> 85; 74 -> 22; 75 -> 200; 76 -> 5; 77 -> 247; 78 -> 112; 79 -> 207
          80 -> 153; 81 -> 248; 82 -> 93; 83 -> 95; 84 -> 122; 85 -> 249; 86 -> 87; 87 -> 67
          88 -> 203; 89 -> 62; 90 -> 16; 91 -> 127; 92 -> 226; 93 -> 194; 94 -> 161; 95 -> 10
          96 -> 189; 97 -> 101; 98 -> 51; 99 -> 228; 100 -> 205; 101 -> 18; 102 -> 124; 103 -> 186
          104 -> 45; 105 -> 183; 106 -> 52; 107 -> 213; 108 -> 242; 109 -> 26; 110 -> 146; 111 -> 246
          112 -> 84; 113 -> 103; 114 -> 237; 115 -> 29; 116 -> 102; 117 -> 239; 118 -> 71; 119 -> 164
          120 -> 208; 121 -> 48; 122 -> 32; 123 -> 149; 124 -> 74; 125 -> 37; 126 -> 187; 127 -> 166
          128 -> 47; 129 -> 73; 130 -> 232; 131 -> 143; 132 -> 100; 133 -> 148; 134 -> 83; 135 -> 28
          136 -> 131; 137 -> 133; 138 -> 244; 139 -> 253; 140 -> 195; 141 -> 196; 142 -> 13; 143 -> 177
          144 -> 238; 145 -> 173; 146 -> 35; 147 -> 220; 148 -> 163; 149 -> 63; 150 -> 114; 151 -> 172
          152 -> 202; 153 -> 211; 154 -> 185; 155 -> 218; 156 -> 223; 157 -> 38; 158 -> 89; 159 -> 216
          160 -> 231; 161 -> 240; 162 -> 6; 163 -> 233; 164 -> 54; 165 -> 251; 166 -> 147; 167 -> 27
          168 -> 130; 169 -> 53; 170 -> 64; 171 -> 217; 172 -> 94; 173 -> 68; 174 -> 140; 175 -> 193
          176 -> 170; 177 -> 236; 178 -> 245; 179 -> 192; 180 -> 115; 181 -> 7; 182 -> 65; 183 -> 230
          184 -> 98; 185 -> 201; 186 -> 206; 187 -> 79; 188 -> 174; 189 -> 121; 190 -> 88; 191 -> 209
          192 -> 90; 193 -> 198; 194 -> 23; 195 -> 176; 196 -> 57; 197 -> 24; 198 -> 180; 199 -> 106
          200 -> 136; 201 -> 33; 202 -> 104; 203 -> 184; 204 -> 188; 205 -> 111; 206 -> 40; 207 -> 125
          208 -> 4; 209 -> 190; 210 -> 60; 211 -> 250; 212 -> 152; 213 -> 227; 214 -> 138; 215 -> 222
          216 -> 178; 217 -> 141; 218 -> 171; 219 -> 135; 220 -> 39; 221 -> 139; 222 -> 167; 223 -> 86
          224 -> 254; 225 -> 120; 226 -> 61; 227 -> 1; 228 -> 210; 229 -> 224; 230 -> 241; 231 -> 229
          232 -> 252; 233 -> 25; 234 -> 243; 235 -> 105; 236 -> 145; 237 -> 81; 238 -> 59; 239 -> 157
          240 -> 175; 241 -> 8; 242 -> 132; 243 -> 199; 244 -> 156; 245 -> 119; 246 -> 134; 247 -> 0
          248 -> 49; 249 -> 44; 250 -> 129; 251 -> 3; 252 -> 43; 253 -> 82; 254 -> 179
          else -> 160
        }
        // seed XOR key supplies two key bytes, its low byte and its second byte, for the even and
        // odd character streams.
        val mixed = seed xor key
        // The subtraction can go negative, so 256 is added to wrap it into 0..255. For instance, a
        // low byte of 10 with offset 20 gives -10, which becomes 246.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys. After each character, its key is
        // rotated right by 3 within eight bits and then XORed with the decoded character. Each
        // output therefore depends on the earlier outputs of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Caching is keyed by index only. The first seed used for an index fixes the text that
        // every later call returns.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
