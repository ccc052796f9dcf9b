/*
 * Attaches causality metadata to outgoing RPC call requests and enforces it on results. Each
 * request first gets the client's compressed vector clock, unless the coroutine opts out, then the
 * last queued frontend request number for a live frontend session; either step leaves the request
 * unchanged when its data is absent. On a result, any clock in the metadata is awaited, and a
 * timeout is logged and rethrown as RpcCausalityTimeout. Metadata keys and log texts come from a
 * string table unpacked at initialization and decoded lazily.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext
import fleet.kernel.Transactor
import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.getClientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlin.coroutines.coroutineContext

internal object ClientCausalityRequestInterceptor : RpcInterceptor {
  // Per-position keys used to unpack the string table.
  private val stringKeys: IntArray = intArrayOf(68, 108, 6, 83, 127, 73, 99)

  /**
   * Both unpack calls fill one ten-slot table: the first returns how many entries it wrote, and
   * the second starts writing at that slot.
   */
  private val encryptedStrings: Array<String?> = arrayOfNulls<String>(10).also { table ->
    val count = unpackStrings("", '/'.code, 61, table, 0)
    unpackStrings("", '\''.code, 16, table, count)
  }

  /**
   * Cache parallel to encryptedStrings; a non-null slot means that entry is already decoded.
   */
  private val decryptedStrings: Array<String?> = arrayOfNulls(10)

  // Substitution table indexed by the first character of an encrypted entry.
  private val decryptionOffsets: IntArray = intArrayOf(
    231, 234, 99, 144, 9, 43, 136, 46, 170, 122,
    12, 196, 95, 138, 251, 65, 123, 188, 135, 101,
    204, 50, 164, 79, 24, 66, 125, 51, 23, 252,
    61, 127, 11, 20, 49, 82, 239, 187, 201, 109,
    26, 71, 58, 175, 120, 30, 91, 38, 10, 208,
    55, 64, 152, 15, 250, 27, 238, 107, 113, 45,
    206, 253, 151, 98, 76, 119, 54, 192, 67, 235,
    19, 183, 178, 100, 85, 2, 56, 102, 108, 229,
    195, 41, 226, 230, 139, 212, 241, 193, 94, 147,
    32, 209, 245, 149, 132, 173, 53, 84, 4, 146,
    225, 97, 124, 142, 36, 121, 68, 153, 126, 7,
    215, 18, 169, 75, 69, 213, 159, 131, 218, 48,
    25, 189, 161, 156, 60, 171, 110, 154, 81, 220,
    93, 200, 128, 148, 1, 143, 112, 224, 40, 255,
    90, 194, 190, 150, 247, 211, 5, 63, 165, 182,
    185, 207, 13, 166, 134, 118, 115, 96, 77, 34,
    21, 233, 83, 223, 179, 158, 72, 137, 28, 16,
    240, 244, 17, 232, 33, 186, 180, 210, 227, 78,
    198, 87, 174, 129, 216, 141, 37, 237, 202, 197,
    205, 162, 31, 243, 74, 160, 70, 29, 167, 191,
    105, 59, 103, 3, 42, 6, 199, 254, 89, 47,
    236, 242, 217, 0, 111, 39, 57, 172, 116, 106,
    184, 219, 163, 130, 88, 35, 248, 80, 92, 73,
    86, 246, 214, 62, 145, 114, 14, 203, 52, 176,
    181, 157, 44, 117, 140, 249, 168, 22, 177, 228,
    222, 8, 221, 133, 104, 155,
  )

  private val log: KLogger = KLoggers.logger(ClientCausalityRequestInterceptor::class)

  private val clockSerializer: KSerializer<CompressedVectorClock?> = CompressedVectorClock.serializer().nullable

  private val patchEngineSerializer: KSerializer<PatchEngineSynchronizationData?> = PatchEngineSynchronizationData.serializer().nullable

  override suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    // Each step returns either a copy with one more meta entry or the same request.
    return request.withClock().withPatchEngine()
  }

  private suspend fun RpcMessage.CallRequest.withClock(): RpcMessage.CallRequest {
    // Calls inside WithoutCausalityContextElement, or with no bound DbContext, get no clock.
    if (coroutineContext[WithoutCausalityContextElement] != null) return this
    if (!DbContext.isBound()) return this
    return getClientClock(db())?.let { clock ->
      copy(meta = (meta + decryptString(207787728, -207813138, 207794616).to(
        Json.encodeToJsonElement(clockSerializer, clock.compressed()))))
    } ?: this
  }

  /**
   * Falls back to the unchanged request when there is no frontend session, the session is
   * disposed, or the last queued request is -1; otherwise the number is serialized into meta as
   * PatchEngineSynchronizationData.
   */
  private fun RpcMessage.CallRequest.withPatchEngine(): RpcMessage.CallRequest =
    ApplicationManager.getApplication().getFrontendSessionOrNull()?.let {
      if (it.isDisposed) return this@withPatchEngine
      (FrontendAsyncRequestExecutor.getInstance(it)).lastQueuedRequest
    }?.also { if (it == -1L) return this@withPatchEngine }
    ?.let { copy(meta = (meta + decryptString(617180187, -617177676, 617171825).to(Json.encodeToJsonElement(patchEngineSerializer, PatchEngineSynchronizationData(it))))) }
    ?: this@withPatchEngine

  override suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
    try {
      // A missing key or a JSON null both yield null, so nothing is awaited; otherwise the decoded
      // clock is traced and awaited before the result is handed on.
      result.meta[decryptString(-2066496900, 2066510037, -2066488047)]
        ?.let { Json.decodeFromJsonElement(clockSerializer, it) }
        ?.also {
          log.trace {
            decryptString(-2066496899, 2066512676, -2066488047) + coroutineContext[Transactor] +
            decryptString(-2066496898, 2066495137, -2066488047) + it
          }
        }
        ?.await()
    }
    catch (e: TimedOutWaitingForClockException) {
      log.warn(e) { displayName + decryptString(-2066496897, -2066510069, -2066488047) }
      // The original timeout is kept as the cause.
      throw RpcCausalityTimeout(decryptString(-2066496912, 2066501397, -2066488047), e)
    }
  }

  // Splits a packed string into entries (each following entry is prefixed by its length) and unmasks them.
  private fun unpackStrings(packed: String, firstLength: Int, xorKey: Int, table: Array<String?>, start: Int): Int {
    var count = start
    var length = firstLength
    var position = 0
    while (true) {
      val chars = packed.substring(position, position + length).toCharArray()
      for (i in chars.indices) {
        // The mask is xorKey combined with stringKeys cycled by position within the entry, so the
        // eighth character reuses the first key.
        chars[i] = (chars[i].code xor (xorKey xor stringKeys[i % 7])).toChar()
      }
      table[count++] = String(chars).intern()
      position += length
      // Returns the next free slot once the read position reaches the end of the packed text.
      if (position >= packed.length) return count
      // Every entry after the first takes its length from the char code just before it, which is
      // then skipped.
      length = packed[position].code
      position++
    }
  }

  // Decodes a string-table entry on first use and caches the result.
  private fun decryptString(key: Int, seed: Int, salt: Int): String {
    // Key and salt pick the slot; seed and salt give the two starting keys.
    val index = (key xor salt xor 0x2769) and 0xffff
    decryptedStrings[index]?.let { return it }
    val chars = encryptedStrings[index]!!.toCharArray()
    val offset = decryptionOffsets[chars[0].code and 0xff]
    val mixed = seed xor salt
    var evenKey = (mixed and 0xff) - offset
    // Subtracting the offset can go below zero; adding 256 keeps each key in 0..255.
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - offset
    if (oddKey < 0) {
      oddKey += 256
    }
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        // The next even-position key is the current one rotated right by three within eight bits,
        // xored with the char just decoded; for example key 8 rotates to 1.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    val decoded = String(chars).intern()
    decryptedStrings[index] = decoded
    return decoded
  }
}
