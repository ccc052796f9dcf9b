/*
 * Serves one browser resource request by forwarding it over an rd protocol model and streaming the
 * reply back to CEF. processRequest starts the remote resourceRequest task and, on success, stores
 * the response model and resumes CEF, which then calls getResponseHeaders and repeatedly
 * readResponse. readResponse drains a ByteBuffer and refills it with nextDataChunk tasks of at
 * most the buffer's capacity, and a short chunk marks the end of the body. Both remote calls are
 * bound to one lifetime that cancel terminates, and their results arrive on callbackScheduler.
 * Debug text is built lazily, and its constant parts come from a string table in the companion
 * object that is decoded and cached per slot.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import java.nio.ByteBuffer
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse

/**
 * Shared by all instances and used only inside log, which checks the debug level first.
 */
private val LOG: Logger = Logger.getInstance(FrontendCefResourceHandler::class.java)

/**
 * browserId and requestId appear only in log prefixes, model issues the remote calls, and frame
 * travels with the request.
 */
internal class FrontendCefResourceHandler(
  private val browserId: Int,
  private val model: RdCefBrowser,
  private val frame: RdCefFrame?,
  private val requestId: Long,
  private val callbackScheduler: IScheduler,
) : CefResourceHandler {
  // Owns the advised result handlers of both remote calls, so terminating it in cancel detaches
  // them.
  private val lifetime: LifetimeDefinition = LifetimeDefinition()

  // The registry value defaults to 16 and is clamped to 1..1024, then scaled to bytes, so the
  // default buffer is 16 * 1024 = 16384 bytes, ranging from 1 KiB to 1 MiB.
  private val packetSize = Registry.intValue(decryptString(1459857660 - 12010, -1459857660 - -14137, 69992246880271L.toInt()), 16, 1, 1024) * 1024

  // Set only in the success branch of processRequest, so getResponseHeaders and readResponse must
  // not run before that branch calls Continue, or the property is read uninitialized.
  private lateinit var responseModel: RdCefResponse

  // Flipping the fresh buffer sets position and limit to 0, so the first readResponse sees nothing
  // remaining and fetches a chunk.
  private val buffer = ByteBuffer.allocate(packetSize).flip()
  private var eof = false

  // Returns true at once; the outcome is reported later through callback on callbackScheduler.
  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    log { decryptString(-1474144290 - -32073, -1474144290 - -27870, 103296784303912L.toInt()) + request }

    val requestModel = RdCefResourceRequest(request.toModel(), frame)

    model.resourceRequest.startAndAdviseOn(lifetime, callbackScheduler, requestModel) {
      when (it) {
        is RdTaskResult.Success -> {
          responseModel = it.value
          log { decryptString(2135916720 - 25321, -2135916720 - -1535, 45455774797770L.toInt()) + responseModel.printToString() }
          // A negative status is treated as failure and cancels the request instead of going on to
          // headers.
          if (responseModel.status < 0) {
            callback.cancel()
          }
          else {
            callback.Continue()
          }
        }
        is RdTaskResult.Cancelled -> {
          log { decryptString(-92666490 - 23567, -92666490 - 3236, 134475333368699L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decryptString(-1941802050 - -24938, 1941802050 - 20041, 36350661396259L.toInt()) }
          callback.cancel()
        }
      }
    }
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLengthRef: IntRef, redirectUrlRef: StringRef) {
    log { decryptString(-1394715870 - 6319, 1394715870 - 9045, 19965908248697L.toInt()) }
    // Copies every field of the stored response model onto CEF's response, with the error code
    // mapped through findByCode.
    response.setError(CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode))
    response.setStatus(responseModel.status)
    response.setStatusText(responseModel.statusText)
    response.setMimeType(responseModel.mimeType)
    response.setHeaderMap(responseModel.headers.associate { it.name to it.value })

    responseLengthRef.set(responseModel.length)
    redirectUrlRef.set(responseModel.redirectUrl)
  }

  // Has three outcomes: copy buffered bytes now, report end of body, or fetch another chunk and
  // finish asynchronously. For example, with 16384 bytes buffered and bytesToRead 65536, it copies
  // 16384 and returns true.
  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val remaining = buffer.remaining()
    if (remaining > 0) {
      val toRead = bytesToRead.coerceAtMost(remaining)
      buffer.get(dataOut, 0, toRead)
      bytesRead.set(toRead)
      log {
        decryptString(-471589860 - 32934, -471589860 - 37856, 51599265483135L.toInt()) + toRead +
        decryptString(-471589860 - 32933, 471589860 + 19445, 51599265483135L.toInt())
      }
      return true
    }
    else {
      // Zero bytes read together with a true return tells CEF to wait for callback.Continue; only
      // when eof is already set does it return false to end the body.
      bytesRead.set(0)
      if (eof) {
        log { decryptString(-926533830 - -22492, 926533830 - 25841, 25747402448145L.toInt()) }
        return false
      }
    }

    // Resets position to 0 and limit to capacity so the next chunk is written from the start.
    buffer.clear()
    log { decryptString(-1146993570 - 32589, -1146993570 - 29059, 120064663721751L.toInt()) }
    // Asks for at most capacity bytes, since put cannot take more than the buffer has room for.
    responseModel.nextDataChunk.startAndAdviseOn(lifetime, callbackScheduler, buffer.capacity()) {
      when (it) {
        is RdTaskResult.Success -> {
          // With capacity 16384, a 5000-byte chunk leaves room and sets eof; an exactly full
          // 16384-byte chunk does not, so one more request is made, and an empty reply to it then
          // ends the body on the following call.
          buffer.put(it.value)
          // a chunk that does not fill the buffer is the last one
          eof = buffer.hasRemaining()
          // Switches to reading mode with limit at the bytes received and position 0.
          buffer.flip()
          log { decryptString(-1781896650 + 53435, 1781896650 - 40260, 100899884853493L.toInt()) + eof }
          // CEF then calls readResponse again, which now finds data in the buffer.
          callback.Continue()
        }
        is RdTaskResult.Cancelled -> {
          log { decryptString(-766366290 - 61430, -766366290 - 54690, 67503234576315L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decryptString(-152827620 - 12101, 152827620 + 2951, 122105767365589L.toInt()) }
          callback.cancel()
        }
      }
    }

    return true
  }

  // Terminating the lifetime stops the handlers of any pending remote call from reaching callback.
  override fun cancel() {
    log { decryptString(-40762770 - 40101, 40762770 + 64102, 68328593897416L.toInt()) }
    lifetime.terminate()
  }

  // Prefixes each message with browserId and requestId between decoded constants, and calls
  // messageProvider only when debug logging is on.
  private fun log(messageProvider: () -> String) {
    val logger = LOG
    if (logger.isDebugEnabled) {
      logger.debug(decryptString(1987545480 + 54492, 1987545480 + 33656, 6848165448822L.toInt()) + browserId +
                   decryptString(1987545480 + 54495, 1987545480 + 49758, 6848165448822L.toInt()) + requestId +
                   decryptString(1987545480 + 54494, -1987545480 - 52890, 6848165448822L.toInt()) + messageProvider())
    }
  }

  // Holds one string table for every instance; entries are decoded on first use and cached.
  companion object {
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Unpacks the encoded string table in two parts, each with its own key.
    init {
      // Holds 31 entries; decryptString indexes this array and the cache of the same size.
      val strings = arrayOfNulls<String>(31)
      var count = 0
      var source = ""
      var sourceLength = source.length
      var chunkLength = 5
      var offset = -1
      var key = 92
      var secondPart = false
      // Each pass cuts an entry of chunkLength chars at offset, decodes it, then reads the next
      // entry's length from the char that follows.
      while (true) {
        offset++
        val chars = source.substring(offset, offset + chunkLength).toCharArray()
        var j = 0
        do {
          val mask = when (j % 7) {
            0 -> 9
            1 -> 31
            2 -> 120
            3 -> 13
            4 -> 104
            5 -> 25
            else -> 26
          }
          // Each char is XORed with key XOR a mask chosen by its position modulo 7, so the mask
          // repeats every seven chars.
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
          j++
        }
        while (j < chars.size)
        strings[count++] = String(chars).intern()
        offset += chunkLength
        // The char after an entry gives the next entry's length; running past the end moves on to
        // the second part, or stops after it.
        if (offset < sourceLength) {
          chunkLength = source[offset].code
          continue
        }
        if (secondPart) {
          break
        }
        source = ""
        sourceLength = source.length
        chunkLength = 19
        offset = -1
        key = 20
        secondPart = true
      }
      encryptedStrings = strings
      // Decoded values are filled in lazily by decryptString.
      decryptedStrings = arrayOfNulls(31)
    }

    // Decodes the string constant in the slot selected by id and salt, caching the result.
    private fun decryptString(id: Int, keySeed: Int, salt: Int): String {
      // The slot comes from XOR of id, salt and a constant, kept to 16 bits; it must fall within
      // 0..30 to index the arrays.
      val index = (id xor salt xor 0x521f) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the stored entry's first char picks the shift from this table.
        val shift = when (chars[0].code and 0xff) {
          0 -> 30
          1 -> 99
          2 -> 106
          3 -> 83
          4 -> 176
          5 -> 211
          6 -> 253
          7 -> 205
          8 -> 175
          9 -> 6
          10 -> 62
          11 -> 148
          12 -> 48
          13 -> 212
          14 -> 189
          15 -> 8
          16 -> 70
          17 -> 163
          18 -> 223
          19 -> 37
          20 -> 187
          21 -> 217
          22 -> 221
          23 -> 247
          24 -> 120
          25 -> 241
          26 -> 122
          27 -> 169
          28 -> 54
          29 -> 149
          30 -> 94
          31 -> 7
          32 -> 152
          33 -> 209
          34 -> 197
          35 -> 76
          36 -> 79
          37 -> 105
          38 -> 4
          39 -> 104
          40 -> 72
          41 -> 42
          42 -> 81
          43 -> 193
          44 -> 231
          45 -> 179
          46 -> 214
          47 -> 75
          48 -> 118
          49 -> 38
          50 -> 98
          51 -> 87
          52 -> 184
          53 -> 137
          54 -> 238
          55 -> 194
          56 -> 69
          57 -> 17
          58 -> 151
          59 -> 132
          60 -> 101
          61 -> 19
          62 -> 24
          63 -> 93
          64 -> 226
          65 -> 249
          66 -> 55
          67 -> 203
          68 -> 5
          69 -> 100
          70 -> 229
          71 -> 185
          72 -> 146
          73 -> 252
          74 -> 192
          75 -> 240
          76 -> 65
          77 -> 117
          78 -> 115
          79 -> 204
          80 -> 25
          81 -> 114
          82 -> 190
          83 -> 220
          84 -> 131
          85 -> 170
          86 -> 60
          87 -> 233
          88 -> 49
          89 -> 53
          90 -> 41
          91 -> 142
          92 -> 213
          93 -> 77
          94 -> 138
          95 -> 248
          96 -> 198
          97 -> 3
          98 -> 10
          99 -> 71
          100 -> 23
          101 -> 22
          102 -> 167
          103 -> 127
          104 -> 196
          105 -> 66
          106 -> 186
          107 -> 56
          108 -> 88
          109 -> 27
          110 -> 164
          111 -> 16
          112 -> 51
          113 -> 110
          114 -> 161
          115 -> 67
          116 -> 234
          117 -> 134
          118 -> 18
          119 -> 102
          120 -> 78
          121 -> 89
          122 -> 136
          123 -> 85
          124 -> 232
          125 -> 40
          126 -> 82
          127 -> 119
          128 -> 128
          129 -> 33
          130 -> 107
          131 -> 46
          132 -> 246
          133 -> 222
          134 -> 141
          135 -> 201
          136 -> 126
          137 -> 112
          138 -> 153
          139 -> 28
          140 -> 139
          141 -> 255
          142 -> 173
          143 -> 59
          144 -> 74
          145 -> 199
          146 -> 11
          147 -> 236
          148 -> 95
          149 -> 80
          150 -> 140
          151 -> 86
          152 -> 121
          153 -> 124
          154 -> 125
          155 -> 215
          156 -> 129
          157 -> 150
          158 -> 208
          159 -> 171
          160 -> 177
          161 -> 227
          162 -> 58
          163 -> 200
          164 -> 145
          165 -> 157
          166 -> 92
          167 -> 218
          168 -> 239
          169 -> 34
          170 -> 61
          171 -> 32
          172 -> 43
          173 -> 103
          174 -> 50
          175 -> 158
          176 -> 2
          177 -> 181
          178 -> 195
          179 -> 237
          180 -> 191
          181 -> 172
          182 -> 96
          183 -> 207
          184 -> 52
          185 -> 39
          186 -> 224
          187 -> 20
          188 -> 245
          189 -> 116
          190 -> 254
          191 -> 228
          192 -> 108
          193 -> 97
          194 -> 26
          195 -> 133
          196 -> 210
          197 -> 144
          198 -> 156
          199 -> 44
          200 -> 165
          201 -> 168
          202 -> 242
          203 -> 68
          204 -> 244
          205 -> 243
          206 -> 31
          207 -> 180
          208 -> 135
          209 -> 113
          210 -> 182
          211 -> 160
          212 -> 166
          213 -> 91
          214 -> 123
          215 -> 36
          216 -> 9
          217 -> 12
          218 -> 225
          219 -> 14
          220 -> 90
          221 -> 174
          222 -> 45
          223 -> 155
          224 -> 206
          225 -> 84
          226 -> 1
          227 -> 154
          228 -> 29
          229 -> 64
          230 -> 219
          231 -> 35
          232 -> 235
          233 -> 147
          234 -> 73
          235 -> 143
          236 -> 216
          237 -> 21
          238 -> 111
          239 -> 57
          240 -> 63
          241 -> 109
          242 -> 230
          243 -> 251
          244 -> 0
          245 -> 188
          246 -> 13
          247 -> 178
          248 -> 162
          249 -> 159
          250 -> 15
          251 -> 130
          252 -> 202
          253 -> 183
          254 -> 250
          else -> 47
        }
        // The low byte and the next byte of keySeed XOR salt, each minus shift modulo 256, give
        // the starting keys for even and odd positions; for example, a low byte of 10 with shift
        // 30 gives -20 + 256 = 236.
        val mixed = keySeed xor salt
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Rotates the key right by 3 within 8 bits and mixes in the decoded char, so each
            // position depends on the ones before and decoding must run from index 0.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Caching means each slot is decoded once and later calls return the stored string.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

}
