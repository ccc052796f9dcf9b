/*
 * Picks which thin client session log directories go into a log upload and which are listed as
 * excluded. getAdditionalLogFiles first checks the log directory. If its own name matches the
 * session pattern, it is the current session and its parent is scanned; otherwise the log
 * directory itself is scanned. Fingerprints fetched from the project's host diagnostics model are
 * checked against each session's sessions JSON through hasMatchingFp. decodeString supplies the
 * pattern, the entry labels and the error message from strings unpacked once when the companion
 * object is initialised.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.ide.logsUploader.LogProvider.LogsEntry
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.connection.ProjectHostResolver
import com.jetbrains.thinclient.diagnostics2.LOG
import kotlinx.coroutines.withTimeoutOrNull
import java.nio.file.Path
import kotlin.io.path.name
import kotlin.time.Duration.Companion.seconds

internal class ThinClientLogProvider : LogProvider {
  override fun getAdditionalLogFiles(project: Project?): List<LogsEntry> {
    // The mask is the key passed to every decodeString call below, since both the cache index and
    // the decoding keys are derived from it.
    val mask = 9878613814567L.toInt()

    val thinClientPattern = Regex(decodeString(189037869, -189013340, mask))

    val logDir = PathManager.getLogDir()
    // thin client log dir structure
    // with sub dirs for each session

    var sessionDirToShare: Path? = null
    var topDirToScan: Path

    // When the log directory is itself a session directory, it becomes the one to share, and its
    // parent holds it and all sibling sessions to scan.
    if (thinClientPattern.matches(logDir.name)) {
      sessionDirToShare = logDir
      topDirToScan = logDir.parent
    } else {
      topDirToScan = logDir
    }

    return try {
      // A null project, or no answer within GET_FINGERPRINTS_TIMEOUT seconds (withTimeoutOrNull
      // then yields null), leaves the fingerprint list null. That switches the loop below to the
      // name-based choice.
      val fingerprintsData = project?.let {
        runBlockingCancellable {
          withTimeoutOrNull(GET_FINGERPRINTS_TIMEOUT.seconds) {
            ProjectHostResolver.resolve(it).codeWithMeDiagnosticsModel.getFingerprints.startSuspending(Unit)
          }
        }
      }
      val clientFpList = fingerprintsData?.fingerprints

      val sessionsToInclude = mutableListOf<Path>()
      val sessionsToExclude = mutableListOf<Path>()
      val topLevelDirContents = topDirToScan.toFile().listFiles()

      // listFiles returns null when the path is not a readable directory; the whole scan directory
      // is then returned as one entry with no per-session split.
      if (topLevelDirContents == null) {
        return listOf(LogsEntry("", listOf(topDirToScan)))
      }
      // Only subdirectories whose names match the session pattern are sorted; other files and
      // directories land in neither list.
      topLevelDirContents.forEach { sessionDir ->
        if (sessionDir.isDirectory && thinClientPattern.matches(sessionDir.name)) {
          val sessionFile = sessionDir.resolve(FingerprintJsonManager.SESSIONS_JSON)
          // A session without a sessions JSON gets an empty list, which can never match.
          val hostFpList = if (sessionFile.exists()) {
            FingerprintJsonManager().getFingerprints(sessionFile.toPath(), false)
          } else {
            emptyList()
          }

          // The session file's fingerprints are passed first and the model's fingerprint strings
          // second.
          val matchingFp = hasMatchingFp(hostFpList, clientFpList)
          // A match includes the session. Without model fingerprints, only the session named like
          // the current log directory is included. Every other case excludes it.
          if (matchingFp) {
            sessionsToInclude.add(sessionDir.toPath())
          }
          else if (clientFpList == null) {
            // client provided us with a thin client dir we are selecting to upload, select it
            if (sessionDir.name == sessionDirToShare?.name) {
              sessionsToInclude.add(sessionDir.toPath())
            }
            else {
              sessionsToExclude.add(sessionDir.toPath())
            }
          }
          else {
            sessionsToExclude.add(sessionDir.toPath())
          }
        }
      }

      // Both entries are returned even when their lists are empty.
      val sessionsYesUpload = LogsEntry(decodeString(189037871, 189006667, mask), sessionsToInclude)
      val sessionsNoUpload = LogsEntry(decodeString(189037870, -189015786, mask), sessionsToExclude)

      listOf(sessionsYesUpload, sessionsNoUpload)
    } catch (e: Exception) {
      // Any failure, including one in the fingerprint request, is logged and yields no additional
      // files.
      LOG.error(decodeString(189037865, -189014001, mask), e)
      emptyList()
    }
  }

  /**
   * True only when the first list is non-null, the second is non-null and non-empty, and some
   * Fingerprint in the first list has a fingerprint string found in the second.
   */
  private fun hasMatchingFp(clientFingerprints: List<Fingerprint>?, hostFingerprints: List<String>?) : Boolean {
    return when {
      hostFingerprints.isNullOrEmpty() -> false
      clientFingerprints == null -> false
      else -> clientFingerprints.any { hostFingerprints.contains(it.fingerprint) }
    }
  }

  companion object {
    /**
     * Seconds to wait for model fingerprints before falling back to name matching.
     */
    const val GET_FINGERPRINTS_TIMEOUT = 10

    // xor mix applied while unpacking the encoded string blobs
    private val BLOB_MIX = intArrayOf(20, 116, 102, 106, 28, 13, 86)

    // per-string shift, picked by the first char of an encoded string
    private val CHAR_SHIFTS = intArrayOf(
      226, 154, 56, 102, 175, 255, 230, 188, 232, 129,
      24, 152, 213, 212, 77, 65, 137, 209, 120, 245,
      176, 238, 62, 89, 53, 32, 169, 189, 246, 3,
      88, 110, 160, 133, 121, 2, 158, 216, 228, 164,
      243, 201, 159, 253, 249, 248, 22, 234, 23, 139,
      214, 44, 69, 153, 99, 211, 220, 92, 217, 15,
      117, 35, 43, 177, 242, 225, 81, 1, 119, 182,
      10, 113, 57, 68, 104, 58, 239, 118, 237, 95,
      235, 93, 85, 145, 221, 186, 222, 26, 163, 97,
      203, 50, 155, 185, 38, 128, 244, 208, 11, 114,
      112, 231, 161, 150, 103, 233, 116, 61, 250, 66,
      192, 172, 33, 12, 9, 130, 42, 101, 204, 247,
      195, 49, 37, 149, 8, 36, 107, 70, 174, 178,
      187, 71, 199, 0, 13, 17, 170, 215, 31, 171,
      34, 5, 52, 54, 7, 48, 20, 78, 125, 146,
      219, 115, 126, 41, 196, 193, 29, 30, 140, 82,
      55, 86, 84, 14, 162, 210, 144, 127, 16, 236,
      108, 109, 51, 124, 194, 105, 46, 191, 100, 45,
      131, 98, 96, 136, 79, 135, 218, 75, 72, 80,
      63, 151, 27, 224, 21, 91, 142, 202, 183, 138,
      197, 25, 40, 122, 106, 157, 241, 39, 141, 254,
      19, 143, 200, 73, 252, 184, 83, 198, 18, 28,
      60, 156, 123, 134, 76, 181, 227, 165, 166, 59,
      4, 206, 111, 168, 205, 179, 147, 74, 64, 190,
      47, 240, 94, 173, 90, 229, 207, 223, 87, 167,
      67, 180, 6, 148, 251, 132
    )

    /**
     * Filled once at companion initialisation; decodeString reads entries by the index it derives.
     */
    private val encodedStrings: Array<String> = ArrayList<String>(5).also {
      unpackStrings("", 53, 35, it)
      unpackStrings("", 5, 87, it)
    }.toTypedArray()

    /**
     * Parallel cache for encodedStrings; a null slot means not yet decoded.
     */
    private val decodedStrings = arrayOfNulls<String>(5)

    // A blob holds chunks back to back; after each chunk one char gives the length of the next one
    private fun unpackStrings(blob: String, firstLength: Int, seed: Int, target: MutableList<String>) {
      // For example, a first chunk of length 3 followed by a char with code 2 reads chars 0..2,
      // takes the length at position 3, then reads positions 4..5 and stops at position 6.
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = blob.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // j restarts at zero for each chunk, so the mix repeats every seven chars within a
          // chunk.
          chars[j] = (chars[j].code xor (seed xor BLOB_MIX[j % 7])).toChar()
        }
        target.add(String(chars).intern())
        pos += length
        if (pos >= blob.length) break
        length = blob[pos].code
        pos++
      }
    }

    // Decodes one unpacked string on first use and caches it
    private fun decodeString(id: Int, salt: Int, key: Int): String {
      // The index is the low 16 bits of id xor key xor 0x100a, and it must fall within the five
      // slots.
      val index = (id xor key xor 0x100a) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index].toCharArray()
      // The shift is picked by the low byte of the first encoded char.
      val shift = CHAR_SHIFTS[chars[0].code and 0xff]
      val seed = salt xor key
      // For example, a low seed byte of 48 with a shift of 100 gives -52, which wraps to 204.
      var evenKey = (seed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((seed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by three within a byte and the decoded char is folded in, so
          // each char's key depends on all earlier decoded chars of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Interned and cached, so later calls with the same id return this instance.
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
