/*
 * Provides a byte-array key/value cache for a project whose storage sits behind
 * RemoteManagedCacheApi. Construction starts an async job in the given scope that creates the
 * remote cache under an id built from the cache name, a decoded suffix and the project id; that
 * job's result is the flow of the cache's existing entries. Every put, get and remove first waits
 * for that job and then calls the API with the same id. A private companion unpacks a small string
 * table once and decodes entries on demand, caching each decoded result.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.project.Project
import com.intellij.platform.managed.cache.CacheId
import com.intellij.platform.managed.cache.RemoteManagedCacheApi
import com.intellij.platform.managed.cache.RemoteManagedCacheBuildParams
import com.intellij.platform.project.projectId
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

/**
 * Some overridden ManagedCache members are deprecated; this keeps those overrides from raising
 * warnings.
 */
@Suppress("OVERRIDE_DEPRECATION")
class RemoteCache(
  cacheName: String,
  serDeVersion: Int,
  coroutineScope: CoroutineScope,
  project: Project,
) : ManagedCache<ByteArray, ByteArray> {
  private val cacheId = CacheId(
    "$cacheName${decryptString(-245100900 - -7338, -245100900 - -23084, 48537670515896L.toInt())}",
    project.projectId()
  )
  /**
   * Runs once, right when the object is built; entries() and the waits in the other methods share
   * this single creation call.
   */
  private val remoteContentDeferred: Deferred<Flow<Pair<ByteArray, ByteArray>>> = coroutineScope.async {
    val remoteManagedCacheApi = RemoteManagedCacheApi.getInstance()
    remoteManagedCacheApi.createCacheAndProvideEntries(
      cacheId,
      RemoteManagedCacheBuildParams(serDeVersion)
    )
  }

  /**
   * await rethrows any failure of the creation job, so callers of entries() see it here.
   */
  override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> = remoteContentDeferred.await()

  private suspend fun ensureReadyForWork() {
    // join only waits; unlike await it does not rethrow a failure of the creation job, so
    // operations still reach the API after a failed creation.
    remoteContentDeferred.join()
  }

  override suspend fun put(key: ByteArray, value: ByteArray) {
    ensureReadyForWork()
    val remoteManagedCacheApi = RemoteManagedCacheApi.getInstance()
    remoteManagedCacheApi.put(cacheId, key, value)
  }

  override suspend fun get(key: ByteArray): ByteArray? {
    ensureReadyForWork()
    val remoteManagedCacheApi = RemoteManagedCacheApi.getInstance()
    return remoteManagedCacheApi.get(cacheId, key)
  }

  override suspend fun remove(key: ByteArray) {
    ensureReadyForWork()
    val remoteManagedCacheApi = RemoteManagedCacheApi.getInstance()
    // Removal is a put with a null value.
    remoteManagedCacheApi.put(cacheId, key, null)
  }

  private companion object {
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Unpacks the encoded string table: two blobs of length-prefixed chunks, each chunk xor-masked.
    init {
      val mask = intArrayOf(112, 127, 102, 3, 55, 103, 40)
      val strings = arrayOfNulls<String>(6)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var chunkLength = 9
      var pos = -1
      var blobKey = 68
      var lastBlob = false
      while (true) {
        pos++
        val chars = blob.substring(pos, pos + chunkLength).toCharArray()
        for (index in chars.indices) {
          // Each char is xored with the blob key combined with the mask value at its position, the
          // mask repeating every 7 chars.
          chars[index] = (chars[index].code xor (blobKey xor mask[index % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        pos += chunkLength
        if (pos < blobLength) {
          // The char right after a chunk holds the length of the next chunk.
          chunkLength = blob[pos].code
          continue
        }
        // The second blob is the last one; after it is exhausted, the table is complete.
        if (lastBlob) {
          break
        }
        blob = ""
        blobLength = blob.length
        chunkLength = 47
        pos = -1
        blobKey = 40
        lastBlob = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(6)
    }

    private val SUBSTITUTION_TABLE = intArrayOf(
      10, 120, 16, 135, 68, 238, 145, 109, 177, 70,
      2, 224, 94, 183, 49, 190, 58, 202, 59, 146,
      156, 72, 116, 226, 200, 34, 142, 172, 221, 220,
      151, 234, 121, 92, 125, 111, 153, 191, 225, 236,
      132, 22, 19, 48, 122, 65, 29, 250, 66, 141,
      230, 5, 247, 174, 98, 216, 164, 205, 108, 6,
      182, 117, 194, 181, 127, 93, 235, 47, 178, 69,
      148, 40, 246, 79, 102, 25, 7, 61, 150, 149,
      3, 88, 195, 15, 38, 184, 248, 237, 215, 185,
      158, 131, 186, 254, 105, 18, 85, 197, 139, 32,
      138, 241, 157, 20, 43, 179, 188, 114, 210, 26,
      239, 219, 91, 71, 17, 189, 37, 217, 144, 44,
      53, 243, 119, 78, 87, 95, 171, 13, 252, 97,
      67, 8, 180, 175, 54, 56, 128, 30, 103, 39,
      155, 168, 165, 55, 36, 23, 251, 11, 140, 82,
      173, 207, 212, 244, 222, 198, 137, 31, 80, 86,
      133, 209, 81, 76, 75, 63, 57, 46, 130, 187,
      4, 0, 129, 45, 124, 52, 83, 9, 213, 100,
      233, 218, 118, 176, 161, 123, 229, 214, 96, 74,
      14, 62, 206, 90, 249, 99, 160, 199, 242, 51,
      33, 1, 104, 147, 166, 35, 170, 134, 28, 126,
      143, 231, 136, 73, 27, 167, 152, 50, 192, 21,
      110, 64, 12, 154, 203, 77, 208, 89, 193, 107,
      228, 163, 106, 84, 162, 245, 240, 24, 255, 42,
      41, 60, 211, 196, 112, 253, 232, 159, 223, 201,
      227, 204, 101, 169, 115, 113
    )

    // Decodes and caches an entry of the string table.
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of the mixed value pick the table slot.
      val slot = (index xor key xor 0xffffd7fd.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The first encoded char selects an offset that is subtracted from both running keys.
        val offset = SUBSTITUTION_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // The low byte of seed xor key starts the key for even positions, and the next byte starts
        // the key for odd positions; a negative result wraps into 0..255, e.g. 5 - 9 = -4 becomes
        // 252.
        var evenKey = (mixed and 0xff) - offset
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
            // The key is rotated right by 3 within 8 bits and then xored with the decoded char, so
            // each char depends on the ones before it; e.g. key 0x10 rotates to 0x02.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Stored so later calls with the same slot skip decoding.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
