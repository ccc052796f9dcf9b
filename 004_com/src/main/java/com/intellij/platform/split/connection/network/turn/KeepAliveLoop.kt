/*
 * Runs a periodic keep-alive for a TURN client: after each wait of refreshDelay it looks up the
 * client's active allocation, refreshes it when it reports that a refresh is due, and then
 * re-binds each peer channel that needs it. The loop lasts as long as the given lifetime is alive.
 * A failure within one round is logged and the next round still runs, while failures outside a
 * round end the loop. Every log text comes from a small companion decoder that unpacks a fixed
 * table once and decodes each entry on first use.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.TurnClient.Companion.logger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import kotlinx.coroutines.delay
import org.ice4j.Transport
import org.ice4j.TransportAddress
import java.util.concurrent.CancellationException
import kotlin.time.Duration

/**
 * Holds no state of its own beyond its constructor values; all allocation and channel state is
 * read through client on every round.
 */
internal class KeepAliveLoop(
    private val client: TurnClient,
    private val lifetime: Lifetime,
    private val refreshDelay: Duration,
) {
    suspend fun run() {
      // Long.toInt keeps only the low 32 bits; this value is passed to each decode call together
      // with that call's id and seed.
      val key = 76297808464685L.toInt()
      // Marks the keep-alive as running before the first wait.
      client.isKeepAliveThreadRunning.set(true)
      logger.info(decryptString(-2009434170 - -16063, -2009434170 - -2830, key))

      try {
        while (lifetime.isAlive) {
          // The wait comes before any work, so the first refresh happens one full refreshDelay
          // after start. A cancellation raised while waiting here is outside the inner try and so
          // reaches the outer handlers.
          delay(refreshDelay)
          try {
            // The debug guard keeps the entry from being decoded at all when debug logging is off.
            if (logger.isDebugEnabled) {
              logger.debug(decryptString(-2009434170 - -16062, 2009434170 - (-32546).toChar().code, key), null)
            }
            val alloc = client.activeAllocationOrNull
            if (logger.isDebugEnabled) {
              logger.debug(decryptString(-2009434170 - -16065, 2009434170 - 25507, key) + alloc?.relayedAddress, null)
            }
            if (alloc == null) {
              logger.info(decryptString(-2009434170 - -16064, -2009434170 - -28711, key))
              // With no allocation the round is skipped; the check is repeated after the next
              // delay rather than ending the loop.
              continue
            }

            if (alloc.lifetime.isNotAlive) {
              logger.info(decryptString(-2009434170 - -16059, 2009434170 - 21434, key))
              // An allocation whose own lifetime has ended is left alone in this round.
              continue
            }

            // Refreshes only when the allocation says one is due, so rounds that come sooner than
            // needed send nothing.
            if (alloc.isRefreshRequired) {
              client.refreshAllocation()
            }

            if (logger.isDebugEnabled) {
              logger.debug(decryptString(-2009434170 - -16058, -2009434170 - -27385, key), null)
            }
            // Each channel is checked separately, and a channel that needs a refresh is bound
            // again under its existing number to the same peer over UDP.
            client.socket.peersByChannel.values.forEach { channel ->

              if (channel.isRefreshRequired) {
                val peerAddr = TransportAddress(channel.peerAddress, Transport.UDP)
                client.channelBind(channel.channelNumber, peerAddr)
              }
            }
          }
          catch (e: TurnError) {
            logger.error(decryptString(-2009434170 - -16060, -2009434170 - -9444, key) + e.message, e)
          }
          catch (e: Throwable) {
            logger.error(decryptString(-2009434170 - -16071, -2009434170 - -(-30963).toChar().code, key) + e.message, e)
          }
        }
        // Reached only when the lifetime stops being alive between rounds.
        logger.info(decryptString(-2009434170 - -16070, 2009434170 - (-31401).toChar().code, key))
      }
      catch (e: InterruptedException) {
        logger.info(decryptString(-2009434170 - -16073, 2009434170 - 19241, key))
      }
      catch (e: CancellationException) {
        logger.info(decryptString(-2009434170 - -16072, 2009434170 - (-32482).toChar().code, key))
      }
      catch (e: Throwable) {
        logger.error(decryptString(-2009434170 - -16067, 2009434170 - 28674, key) + e.message, e)
      }
    }

    private companion object {
      /**
       * Fixed at 14 masked entries, built once when the companion is first used.
       */
      private val encryptedStrings: Array<String?>
      /**
       * Cache parallel to encryptedStrings, filled one slot at a time by decryptString.
       */
      private val decryptedStrings: Array<String?>

      init {
        val strings = arrayOfNulls<String>(14)
        var count = 0
        // Two packed segments, each a run of length-prefixed entries masked with its own seed
        var data = ""
        var dataLength = "".length
        var chunkLength = '8'.code
        var position = -1
        var seed = 117
        var lastSegment = false
        while (true) {
          position++
          val chars = data.substring(position, position + chunkLength).toCharArray()
          var index = 0
          do {
            // The mask repeats every 7 chars and is combined with the segment's seed, so the two
            // segments need different seeds to decode.
            val mask = when (index % 7) { 0 -> 60; 1 -> 122; 2 -> 115; 3 -> 126; 4 -> 15; 5 -> 37; else -> 91 }
            chars[index] = (chars[index].code xor (seed xor mask)).toChar()
            index++
          } while (index < chars.size)
          strings[count++] = String(chars).intern()
          position += chunkLength
          if (position < dataLength) {
            chunkLength = data[position].code
            continue
          }
          if (lastSegment) {
            break
          }
          data = ""
          dataLength = "".length
          chunkLength = '='.code
          position = -1
          seed = 62
          lastSegment = true
        }
        encryptedStrings = strings
        decryptedStrings = arrayOfNulls(14)
      }

      // Decodes and caches the entry whose slot is selected by id and key
      private fun decryptString(id: Int, seed: Int, key: Int): String {
        // Only the low 16 bits pick the slot, and the result must fall within 0..13 or the array
        // access throws.
        val slot = (id xor key xor 0xfffffda8.toInt()) and 0xffff
        if (decryptedStrings[slot] == null) {
          val chars = encryptedStrings[slot]!!.toCharArray()
          // Both starting keys are lowered by a value looked up from the first char's low byte.
          val shift = substitute(chars[0].code and 0xff)
          val mixed = seed xor key
          var evenKey = (mixed and 0xff) - shift
          // Wraps into 0..255, e.g. a low byte of 10 with a shift of 200 gives -190 + 256 = 66.
          if (evenKey < 0) {
            evenKey += 256
          }
          var oddKey = ((mixed and 0xffff) ushr 8) - shift
          if (oddKey < 0) {
            oddKey += 256
          }
          for (i in chars.indices) {
            if (i % 2 == 0) {
              chars[i] = (chars[i].code xor evenKey).toChar()
              // The next key rotates the current one right by 3 within 8 bits and mixes in the
              // char just decoded, so each char depends on every earlier char of the same parity
              // and an entry can only be decoded from its start.
              evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
            }
            else {
              chars[i] = (chars[i].code xor oddKey).toChar()
              oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
            }
          }
          decryptedStrings[slot] = String(chars).intern()
        }
        return decryptedStrings[slot]!!
      }

      /**
       * Called only with values masked to 0..255; 0..254 map through the table and 255 falls to
       * the default.
       */
      private fun substitute(value: Int): Int = when (value) {
        0 -> 177; 1 -> 23; 2 -> 106; 3 -> 14; 4 -> 215; 5 -> 122; 6 -> 174; 7 -> 92; 8 -> 43; 9 -> 235
        10 -> 56; 11 -> 154; 12 -> 253; 13 -> 219; 14 -> 86; 15 -> 185; 16 -> 197; 17 -> 159; 18 -> 121; 19 -> 58
        20 -> 166; 21 -> 18; 22 -> 103; 23 -> 94; 24 -> 89; 25 -> 128; 26 -> 68; 27 -> 96; 28 -> 161; 29 -> 160
        30 -> 12; 31 -> 98; 32 -> 114; 33 -> 232; 34 -> 3; 35 -> 186; 36 -> 110; 37 -> 16; 38 -> 40; 39 -> 95
        40 -> 36; 41 -> 251; 42 -> 239; 43 -> 91; 44 -> 173; 45 -> 137; 46 -> 198; 47 -> 10; 48 -> 66; 49 -> 155
        50 -> 157; 51 -> 71; 52 -> 21; 53 -> 227; 54 -> 57; 55 -> 41; 56 -> 69; 57 -> 233; 58 -> 218; 59 -> 145
        60 -> 45; 61 -> 107; 62 -> 7; 63 -> 180; 64 -> 61; 65 -> 165; 66 -> 0; 67 -> 13; 68 -> 141; 69 -> 226
        70 -> 170; 71 -> 234; 72 -> 178; 73 -> 93; 74 -> 30; 75 -> 237; 76 -> 39; 77 -> 104; 78 -> 162; 79 -> 190
        80 -> 182; 81 -> 172; 82 -> 143; 83 -> 131; 84 -> 127; 85 -> 35; 86 -> 211; 87 -> 179; 88 -> 46; 89 -> 5
        90 -> 169; 91 -> 220; 92 -> 236; 93 -> 176; 94 -> 204; 95 -> 62; 96 -> 9; 97 -> 87; 98 -> 194; 99 -> 34
        100 -> 136; 101 -> 201; 102 -> 88; 103 -> 135; 104 -> 164; 105 -> 168; 106 -> 139; 107 -> 64; 108 -> 243; 109 -> 72
        110 -> 63; 111 -> 238; 112 -> 28; 113 -> 17; 114 -> 48; 115 -> 240; 116 -> 81; 117 -> 132; 118 -> 130; 119 -> 191
        120 -> 216; 121 -> 77; 122 -> 97; 123 -> 142; 124 -> 126; 125 -> 75; 126 -> 102; 127 -> 55; 128 -> 222; 129 -> 208
        130 -> 138; 131 -> 223; 132 -> 225; 133 -> 76; 134 -> 228; 135 -> 224; 136 -> 37; 137 -> 206; 138 -> 113; 139 -> 25
        140 -> 146; 141 -> 51; 142 -> 2; 143 -> 246; 144 -> 44; 145 -> 83; 146 -> 248; 147 -> 67; 148 -> 84; 149 -> 129
        150 -> 6; 151 -> 59; 152 -> 115; 153 -> 245; 154 -> 53; 155 -> 200; 156 -> 249; 157 -> 118; 158 -> 42; 159 -> 38
        160 -> 231; 161 -> 32; 162 -> 254; 163 -> 99; 164 -> 195; 165 -> 199; 166 -> 171; 167 -> 78; 168 -> 150; 169 -> 252
        170 -> 230; 171 -> 49; 172 -> 125; 173 -> 213; 174 -> 27; 175 -> 217; 176 -> 70; 177 -> 117; 178 -> 242; 179 -> 214
        180 -> 212; 181 -> 111; 182 -> 247; 183 -> 52; 184 -> 100; 185 -> 50; 186 -> 24; 187 -> 241; 188 -> 22; 189 -> 192
        190 -> 105; 191 -> 207; 192 -> 152; 193 -> 144; 194 -> 124; 195 -> 116; 196 -> 167; 197 -> 74; 198 -> 19; 199 -> 158
        200 -> 79; 201 -> 80; 202 -> 183; 203 -> 31; 204 -> 229; 205 -> 221; 206 -> 210; 207 -> 133; 208 -> 163; 209 -> 26
        210 -> 175; 211 -> 11; 212 -> 112; 213 -> 120; 214 -> 82; 215 -> 202; 216 -> 181; 217 -> 8; 218 -> 47; 219 -> 151
        220 -> 149; 221 -> 134; 222 -> 60; 223 -> 15; 224 -> 187; 225 -> 184; 226 -> 205; 227 -> 20; 228 -> 33; 229 -> 250
        230 -> 4; 231 -> 153; 232 -> 203; 233 -> 54; 234 -> 255; 235 -> 1; 236 -> 140; 237 -> 244; 238 -> 108; 239 -> 156
        240 -> 123; 241 -> 109; 242 -> 29; 243 -> 85; 244 -> 101; 245 -> 147; 246 -> 73; 247 -> 209; 248 -> 188; 249 -> 148
        250 -> 90; 251 -> 119; 252 -> 193; 253 -> 65; 254 -> 196
        else -> 189
      }
    }
}
