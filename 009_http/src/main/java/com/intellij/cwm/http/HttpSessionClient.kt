/*
 * Sends session RPC calls over HTTP for one configured endpoint: connect, disconnect, credential
 * refresh, token exchange, and forwarding of client requests and payloads. Each method wraps its
 * arguments in a request object bound to the endpoint URI. It then passes that object's service
 * name, method, HTTP method, content type, headers and context to the inherited execute, together
 * with a deserializer and the expected response class, and reads the first element of the returned
 * pair. Connect and disconnect first send a request carrying user name and password, and on an
 * IOException retry once with a payload request that carries no credentials. Log and validation
 * messages come from a masked string table in the companion, which is decoded on first use and
 * cached.
 */
package com.intellij.cwm.http

import com.intellij.cwm.service.http.requests.CredentialsRequest
import com.intellij.cwm.service.http.requests.ConnectRequest
import com.intellij.cwm.service.http.requests.ConnectPayloadRequest
import com.intellij.cwm.service.http.requests.DisconnectRequest
import com.intellij.cwm.service.http.requests.DisconnectPayloadRequest
import com.intellij.cwm.service.http.requests.SendRequest
import com.intellij.cwm.service.http.requests.SendPayloadRequest
import com.intellij.cwm.service.http.requests.TokenRequest
import com.intellij.cwm.service.http.requests.RpcRequest
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.model.ClientMoniker
import com.jetbrains.codeWithMe.model.ClientRequest
import com.jetbrains.codeWithMe.model.ConnectInfo
import com.jetbrains.codeWithMe.model.ConnectPayload
import com.jetbrains.codeWithMe.model.ConnectResponse
import com.jetbrains.codeWithMe.model.ConnectionTransport
import com.jetbrains.codeWithMe.model.CredentialsPayload
import com.jetbrains.codeWithMe.model.DisconnectInfo
import com.jetbrains.codeWithMe.model.DisconnectParams
import com.jetbrains.codeWithMe.model.ExecuteResponse
import com.jetbrains.codeWithMe.model.OneTimeToken
import com.jetbrains.codeWithMe.model.PayloadRequest
import com.jetbrains.codeWithMe.model.RpcSerializers
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException

/**
 * Both base types receive the same config. The credential or token fields are reached only after a
 * require narrows endpoint to CredentialsConfig or TokenConfig, which works as a smart cast
 * because endpoint is a private val.
 */
internal class HttpSessionClient(private val endpoint: ClientConfig) : AbstractRpcClient(endpoint), RpcEndpoint {

  /**
   * The URI is parsed anew from endpoint.url on every read, so each request builds its own URI
   * instance, and a malformed url fails at the first request rather than at construction.
   */
  override val uri: URI
    @Throws(URISyntaxException::class)
    get() = URI(endpoint.url)

  override fun connect(transport: ConnectionTransport,
                       connectionClientId: String,
                       connectedClientMoniker: String?,
                       connectedUserSubject: String?) {
    // This check runs before the try, so a config without credentials fails the caller with
    // IllegalArgumentException instead of being logged. The message lambda, and with it the table
    // lookup, runs only when the check fails.
    require(endpoint is CredentialsConfig) { decodeString(-840879730, 840887497, 37300950075389L.toInt()) }

    try {
      // Moniker and subject strings become ClientMoniker only when non-null; a null argument stays
      // null in ConnectInfo.
      val request = ConnectRequest(uri, ConnectInfo(
        endpoint.userName, endpoint.password, transport, connectionClientId,
        connectedClientMoniker?.let { ClientMoniker(it) },
        connectedUserSubject?.let { ClientMoniker(it) }
      ))

      // The EmptyResponse result is discarded, so only success or failure matters here. A 404
      // arrives as SessionNotFoundException.
      wrapExceptions {
        execute(
          serviceName = request.service.name,
          methodName = request.methodName,
          httpMethod = request.httpMethod,
          contentType = request.contentType,
          extraHeaders = request.headers,
          deserializer = ConnectDeserializer(RpcSerializers.serializers()),
          responseClass = EmptyResponse::class,
          request = request.context
        ).first
      }
    }
    catch (ime: IOException) {
      logger.get().info(decodeString(-840879735, 840873392, 37300950075389L.toInt()), ime)

      // This fallback sends the same transport and client id without user name, password or
      // monikers. Exceptions thrown here are not caught by the Throwable clause below, because a
      // sibling catch does not cover code inside another catch, so a failing fallback reaches the
      // caller.
      val request = ConnectPayloadRequest(uri, ConnectPayload(transport, connectionClientId))

      execute(
        serviceName = request.service.name,
        methodName = request.methodName,
        httpMethod = request.httpMethod,
        contentType = request.contentType,
        extraHeaders = request.headers,
        deserializer = ConnectFallbackDeserializer(RpcSerializers.serializers()),
        responseClass = EmptyResponse::class,
        request = request.context
      )
    }
    catch (t: Throwable) {
      // Any other Throwable from the first attempt that is not an IOException, such as a
      // URISyntaxException from uri, is logged as a warning and swallowed, so connect returns
      // normally.
      logger.get().warn(decodeString(-840879736, -840869156, 37300950075389L.toInt()), t)
    }
  }

  override fun disconnect(transport: ConnectionTransport,
                          connectionTimeMs: Long,
                          disconnectReason: String,
                          connectionClientId: String,
                          disconnectedClientMoniker: String?,
                          disconnectedUserSubject: String?) {
    // This is the same guard as in connect: it throws before the try and is not logged.
    require(endpoint is CredentialsConfig) { decodeString(-1450649747, 1450640384, 97107759915284L.toInt()) }

    try {
      // Monikers are converted only when non-null, as in connect, and the connection time and
      // reason travel alongside the credentials.
      val request = DisconnectRequest(uri, DisconnectInfo(
        endpoint.userName, endpoint.password, transport, connectionTimeMs, disconnectReason, connectionClientId,
        disconnectedClientMoniker?.let { ClientMoniker(it) },
        disconnectedUserSubject?.let { ClientMoniker(it) }
      ))

      wrapExceptions {
        execute(
          serviceName = request.service.name,
          methodName = request.methodName,
          httpMethod = request.httpMethod,
          contentType = request.contentType,
          extraHeaders = request.headers,
          deserializer = DisconnectDeserializer(RpcSerializers.serializers()),
          responseClass = EmptyResponse::class,
          request = request.context
        ).first
      }
    }
    catch (ime: IOException) {
      logger.get().info(decodeString(-1450649746, 1450662209, 97107759915284L.toInt()), ime)

      // The fallback carries timing, reason and client id but no credentials or monikers. As in
      // connect, its own failures propagate to the caller.
      val request = DisconnectPayloadRequest(uri, DisconnectParams(transport, connectionTimeMs, disconnectReason, connectionClientId))

      execute(
        serviceName = request.service.name,
        methodName = request.methodName,
        httpMethod = request.httpMethod,
        contentType = request.contentType,
        extraHeaders = request.headers,
        deserializer = DisconnectFallbackDeserializer(RpcSerializers.serializers()),
        responseClass = EmptyResponse::class,
        request = request.context
      )
    }
    catch (t: Throwable) {
      // Non-IOException failures of the first attempt are logged and swallowed, so disconnect
      // returns normally.
      logger.get().warn(decodeString(-1450649745, 1450669527, 97107759915284L.toInt()), t)
    }
  }

  /**
   * The method returns the decoded ConnectResponse. The cast depends on SendRequestDeserializer
   * producing that type; a mismatch throws ClassCastException inside wrapExceptions, which passes
   * it through unchanged.
   */
  override fun sendRequest(request: ClientRequest): ConnectResponse = wrapExceptions {
    // This shadows the parameter: from here on, request is the HTTP wrapper, and the ClientRequest
    // is reachable only through it.
    val request = SendRequest(uri, request)
    execute(
      serviceName = request.service.name,
      methodName = request.methodName,
      httpMethod = request.httpMethod,
      contentType = request.contentType,
      extraHeaders = request.headers,
      deserializer = SendRequestDeserializer(RpcSerializers.serializers()),
      responseClass = ConnectResponse::class,
      request = request.context
    ).let { (response, _) ->
      response as ConnectResponse
    }
  }

  /**
   * This mirrors sendRequest but expects an ExecuteResponse. A 404 becomes
   * SessionNotFoundException, and any other failure propagates.
   */
  override fun sendPayload(request: PayloadRequest): ExecuteResponse = wrapExceptions {
    val request = SendPayloadRequest(uri, request)
    execute(
      serviceName = request.service.name,
      methodName = request.methodName,
      httpMethod = request.httpMethod,
      contentType = request.contentType,
      extraHeaders = request.headers,
      deserializer = SendPayloadDeserializer(RpcSerializers.serializers()),
      responseClass = ExecuteResponse::class,
      request = request.context
    ).let { (response, _) ->
      response as ExecuteResponse
    }
  }

  /**
   * The stored user name and password are sent again. There is no fallback or catch here, so every
   * failure except the 404 translation reaches the caller.
   */
  override fun refresh() {
    require(endpoint is CredentialsConfig) { decodeString(434625441, -434632500, 36395987496408L.toInt()) }

    val request = CredentialsRequest(uri, CredentialsPayload(endpoint.userName, endpoint.password))

    wrapExceptions {
      execute(
        serviceName = request.service.name,
        methodName = request.methodName,
        httpMethod = request.httpMethod,
        contentType = request.contentType,
        extraHeaders = request.headers,
        deserializer = RefreshDeserializer(RpcSerializers.serializers()),
        responseClass = EmptyResponse::class,
        request = request.context
      ).first
    }
  }

  /**
   * This call requires a TokenConfig rather than credentials. Unlike the other calls it is not
   * wrapped in wrapExceptions, so a 404 surfaces as the original ErrorHttpResponseException.
   */
  override fun exchangeToken(oneTimeToken: String): OneTimeToken {
    require(endpoint is TokenConfig) { decodeString(-195571359, 195562693, 139109500184350L.toInt()) }
    val request = TokenRequest(uri, oneTimeToken)
    return execute(
      serviceName = request.service.name,
      methodName = request.methodName,
      httpMethod = request.httpMethod,
      contentType = request.contentType,
      extraHeaders = request.headers,
      deserializer = ExchangeTokenDeserializer(RpcSerializers.serializers()),
      responseClass = OneTimeToken::class,
      request = request.context
    ).let { (response, _) ->
      response as OneTimeToken
    }
  }

  /**
   * This is the generic form of the calls above. The reified TResp supplies both the type argument
   * and the responseClass, ExecuteDeserializer decodes the response, and errors pass through
   * wrapExceptions.
   */
  private inline fun <reified TResp : Any> executeRequest(request: RpcRequest): TResp = wrapExceptions {
    execute<TResp>(
      serviceName = request.service.name,
      methodName = request.methodName,
      httpMethod = request.httpMethod,
      contentType = request.contentType,
      extraHeaders = request.headers,
      deserializer = ExecuteDeserializer(RpcSerializers.serializers()),
      responseClass = TResp::class,
      request = request.context
    ).first
  }

  /**
   * Because the function is inline, the block body is compiled into each caller and no lambda
   * object is created. Only ErrorHttpResponseException is examined: code 404 is rethrown as
   * SessionNotFoundException, keeping the presentable message and the original as cause. Every
   * other code, and every other exception type, leaves unchanged.
   */
  private inline fun <T> wrapExceptions(block: () -> T): T = try {
    block()
  }
  catch (e: ErrorHttpResponseException) {
    if (e.responseCode == 404)
      throw SessionNotFoundException(e.presentableMessage, e)
    else
      throw e
  }

  /**
   * encodedStrings holds the masked entries and decodedStrings caches their decoded forms. Both
   * have 17 slots, and a slot index refers to the same entry in each.
   */
  private companion object {
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // The string table is stored as two blocks of length-prefixed entries, each block masked with its own key
      val strings = arrayOfNulls<String>(17)
      var count = 0
      var data = ""
      // blockKey masks the current block, length is the size of the next entry, position sits just
      // before that entry, and lastBlock ends the loop after the second block.
      var blockKey = 42
      var length = 13
      var position = -1
      var lastBlock = false
      while (true) {
        // Incrementing first skips the length-prefix character read at the end of the previous
        // entry. Starting at -1 makes the first entry begin at offset 0.
        position++
        val chars = data.substring(position, position + length).toCharArray()
        var i = 0
        do {
          // The mask cycles through seven values by character position and is XORed with the block
          // key, so the same character is masked differently in each block and at each position
          // modulo 7.
          val mask = when (i % 7) {
            0 -> 26
            1 -> 87
            2 -> 127
            3 -> 2
            4 -> 54
            5 -> 18
            else -> 11
          }
          chars[i] = (chars[i].code xor (blockKey xor mask)).toChar()
          i++
        } while (i < chars.size)
        // Entries are interned and stored in order. count keeps advancing across both blocks, so
        // the second block's entries follow the first block's in the array.
        strings[count++] = String(chars).intern()
        position += length
        // The character right after an entry gives the length of the next entry. When the block is
        // exhausted, the loop either stops or switches to the second block.
        if (position < data.length) {
          length = data[position].code
          continue
        }
        if (lastBlock) break
        // The loop moves to the second block with its own first-entry length and key. position is
        // reset to -1 because the loop increments it before reading.
        data = ""
        length = '6'.code
        position = -1
        blockKey = 31
        lastBlock = true
      }
      // Only the masked entries are kept here; decodedStrings starts empty and is filled lazily by
      // decodeString.
      encodedStrings = strings
      decodedStrings = arrayOfNulls(17)
    }

    // Decodes an entry of the string table on first use and caches the result
    private fun decodeString(selector: Int, key: Int, seed: Int): String {
      // The index is the three arguments XORed with a fixed constant and cut to 16 bits. Each call
      // site passes its own triple, which selects one table slot.
      val index = (selector xor seed xor 0x3670) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the still-masked first character picks a starting offset from this
        // 256-way table; a low byte of 255 takes the else branch.
        val offset = when (chars[0].code and 0xff) {
          0 -> 164
          1 -> 11
          2 -> 47
          3 -> 74
          4 -> 73
          5 -> 179
          6 -> 196
          7 -> 93
          8 -> 137
          9 -> 33
          10 -> 139
          11 -> 91
          12 -> 30
          13 -> 19
          14 -> 60
          15 -> 240
          16 -> 64
          17 -> 82
          18 -> 134
          19 -> 29
          20 -> 110
          21 -> 188
          22 -> 5
          23 -> 247
          24 -> 67
          25 -> 157
          26 -> 41
          27 -> 53
          28 -> 155
          29 -> 68
          30 -> 180
          31 -> 217
          32 -> 62
          33 -> 224
          34 -> 215
          35 -> 241
          36 -> 237
          37 -> 50
          38 -> 200
          39 -> 13
          40 -> 192
          41 -> 16
          42 -> 197
          43 -> 38
          44 -> 0
          45 -> 101
          46 -> 176
          47 -> 104
          48 -> 95
          49 -> 151
          50 -> 142
          51 -> 58
          52 -> 6
          53 -> 163
          54 -> 77
          55 -> 55
          56 -> 150
          57 -> 152
          58 -> 190
          59 -> 195
          60 -> 158
          61 -> 72
          62 -> 57
          63 -> 75
          64 -> 201
          65 -> 133
          66 -> 207
          67 -> 236
          68 -> 98
          69 -> 103
          70 -> 28
          71 -> 167
          72 -> 100
          73 -> 245
          74 -> 9
          75 -> 43
          76 -> 48
          77 -> 235
          78 -> 183
          79 -> 246
          80 -> 160
          81 -> 10
          82 -> 149
          83 -> 253
          84 -> 147
          85 -> 244
          86 -> 175
          87 -> 231
          88 -> 208
          89 -> 32
          90 -> 96
          91 -> 35
          92 -> 61
          93 -> 119
          94 -> 206
          95 -> 132
          96 -> 23
          97 -> 230
          98 -> 221
          99 -> 3
          100 -> 161
          101 -> 249
          102 -> 131
          103 -> 178
          104 -> 45
          105 -> 63
          106 -> 232
          107 -> 228
          108 -> 170
          109 -> 1
          110 -> 233
          111 -> 25
          112 -> 84
          113 -> 118
          114 -> 37
          115 -> 156
          116 -> 123
          117 -> 54
          118 -> 174
          119 -> 203
          120 -> 22
          121 -> 129
          122 -> 39
          123 -> 34
          124 -> 17
          125 -> 117
          126 -> 213
          127 -> 4
          128 -> 92
          129 -> 40
          130 -> 138
          131 -> 210
          132 -> 238
          133 -> 99
          134 -> 124
          135 -> 171
          136 -> 177
          137 -> 52
          138 -> 216
          139 -> 109
          140 -> 126
          141 -> 211
          142 -> 187
          143 -> 36
          144 -> 199
          145 -> 65
          146 -> 116
          147 -> 12
          148 -> 83
          149 -> 102
          150 -> 141
          151 -> 168
          152 -> 24
          153 -> 189
          154 -> 44
          155 -> 229
          156 -> 212
          157 -> 76
          158 -> 252
          159 -> 193
          160 -> 128
          161 -> 169
          162 -> 90
          163 -> 255
          164 -> 225
          165 -> 125
          166 -> 107
          167 -> 51
          168 -> 209
          169 -> 198
          170 -> 136
          171 -> 222
          172 -> 56
          173 -> 173
          174 -> 144
          175 -> 181
          176 -> 226
          177 -> 135
          178 -> 186
          179 -> 27
          180 -> 114
          181 -> 46
          182 -> 66
          183 -> 162
          184 -> 89
          185 -> 108
          186 -> 81
          187 -> 8
          188 -> 223
          189 -> 146
          190 -> 218
          191 -> 219
          192 -> 113
          193 -> 121
          194 -> 205
          195 -> 159
          196 -> 148
          197 -> 242
          198 -> 2
          199 -> 7
          200 -> 105
          201 -> 250
          202 -> 42
          203 -> 26
          204 -> 182
          205 -> 18
          206 -> 143
          207 -> 220
          208 -> 111
          209 -> 115
          210 -> 204
          211 -> 172
          212 -> 14
          213 -> 254
          214 -> 86
          215 -> 106
          216 -> 202
          217 -> 70
          218 -> 21
          219 -> 153
          220 -> 194
          221 -> 94
          222 -> 166
          223 -> 80
          224 -> 78
          225 -> 127
          226 -> 214
          227 -> 69
          228 -> 234
          229 -> 243
          230 -> 31
          231 -> 130
          232 -> 71
          233 -> 87
          234 -> 185
          235 -> 49
          236 -> 15
          237 -> 122
          238 -> 20
          239 -> 251
          240 -> 227
          241 -> 154
          242 -> 85
          243 -> 59
          244 -> 145
          245 -> 88
          246 -> 184
          247 -> 191
          248 -> 79
          249 -> 112
          250 -> 97
          251 -> 140
          252 -> 165
          253 -> 239
          254 -> 248
          else -> 120
        }
        // Two keys come from key xor seed: bits 0–7 serve even positions and bits 8–15 serve odd
        // positions. Each is reduced by the offset and wrapped into 0..255. For example, a low
        // byte of 10 with offset 30 gives 10 - 30 + 256 = 236.
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // After each character is unmasked, its key is rotated right by three bits within a byte
        // and XORed with the plain character just produced. Each key therefore depends on every
        // earlier plain character of the same parity. For example, key 0x01 rotates to 0x20, and a
        // plain 0x41 then gives 0x61.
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
        // The result is interned and cached, so later calls with the same triple skip decoding and
        // return the same instance.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
