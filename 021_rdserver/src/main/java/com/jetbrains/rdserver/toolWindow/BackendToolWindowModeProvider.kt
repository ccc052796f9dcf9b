/*
 * Picks how a tool window identified by id is extracted for a client project session, trying
 * sources in priority order: a registry override, a view model extractor, the
 * ToolWindowExtractorEP extension point, the factory type, and finally built-in defaults that
 * depend on whether the session is the controller. Every literal id, registry key and bundle key
 * is stored masked. loadEncodedStrings unmasks them once at object initialization, and decode
 * recovers each one on first use and caches it in decodedStrings.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.intellij.util.PlatformUtils
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

object BackendToolWindowModeProvider {
  /**
   * Seven-entry mask that unmaskChunk cycles through by character index mod 7. It must stay
   * declared above encodedStrings because object fields initialize top to bottom, and
   * loadEncodedStrings reads it.
   */
  private val chunkMask = intArrayOf(102, 19, 100, 92, 60, 79, 67)

  private val encodedStrings: Array<String?> = loadEncodedStrings()

  /**
   * Cache indexed by the same slot as encodedStrings, so each string is decoded at most once and
   * repeated lookups return the interned instance.
   */
  private val decodedStrings = arrayOfNulls<String>(25)

  /**
   * Lookup table indexed by the low byte of the first masked character of a string; the value
   * found is subtracted from both starting keys in decode.
   */
  private val keyShifts = intArrayOf(
    199, 234, 201, 138, 86, 253, 153, 148, 205, 125,
    197, 24, 139, 180, 193, 76, 72, 66, 251, 6,
    223, 48, 8, 69, 169, 54, 152, 176, 177, 63,
    104, 58, 247, 235, 85, 15, 79, 220, 128, 55,
    162, 117, 227, 38, 28, 39, 130, 98, 25, 161,
    20, 11, 126, 229, 49, 0, 62, 246, 47, 196,
    32, 171, 144, 172, 179, 228, 44, 97, 242, 155,
    16, 99, 186, 94, 209, 42, 36, 168, 233, 150,
    188, 77, 249, 133, 226, 156, 174, 185, 21, 17,
    52, 142, 2, 127, 64, 112, 70, 80, 244, 149,
    56, 207, 216, 109, 240, 121, 27, 146, 183, 154,
    250, 230, 10, 241, 245, 157, 120, 75, 81, 140,
    147, 202, 232, 213, 110, 239, 67, 254, 68, 84,
    204, 82, 135, 145, 50, 167, 60, 93, 105, 116,
    113, 124, 132, 252, 194, 141, 37, 115, 9, 219,
    206, 118, 243, 19, 170, 237, 119, 3, 166, 184,
    26, 143, 101, 217, 1, 57, 74, 35, 248, 53,
    160, 13, 5, 71, 46, 175, 158, 122, 78, 129,
    14, 215, 33, 89, 159, 30, 107, 173, 12, 200,
    221, 43, 114, 90, 210, 41, 178, 59, 88, 192,
    208, 51, 182, 7, 136, 103, 92, 100, 218, 134,
    106, 73, 29, 31, 231, 198, 191, 222, 45, 181,
    102, 111, 163, 40, 190, 18, 83, 22, 87, 187,
    225, 4, 164, 61, 34, 123, 236, 131, 195, 23,
    214, 108, 203, 224, 96, 91, 211, 137, 238, 65,
    95, 255, 212, 151, 165, 189
  )

  /**
   * A null id is always DISABLE. Otherwise the first non-null source in the elvis chain wins, so a
   * registry override beats every extractor or extension.
   */
  fun getBackendToolWindowMode(id: String?, session: ClientProjectSession): ToolWindowExtractorMode {

    val mode = when {
      id == null -> ToolWindowExtractorMode.DISABLE
      else -> getForcedMode(id)
              ?: findViewModelExtractor(id, session)?.mode
              ?: ToolWindowExtractorEP.EP_NAME.findFirstSafe { it.id == id }?.mode
              ?: (if (findToolWindowFactory(id) is ViewModelToolWindowFactory) ToolWindowExtractorMode.PER_CLIENT else null)
              ?: getDefaultMode(id, session)
    }
    // For the controller, any mode whose isUnsupported is true is reported as DISABLE rather than
    // returned as is.
    if (session.isController && mode.isUnsupported) return ToolWindowExtractorMode.DISABLE

    return mode
  }

  private fun getDefaultMode(id: String, session: ClientProjectSession): ToolWindowExtractorMode {
    val key = -1412239171
    // These fixed ids map to a mode before the session is checked, so they resolve the same for
    // controller and non-controller sessions.
    when (id) {
      decode(1412254546, -1412238031, key),
      decode(1412254545, 1412238670, key),
      decode(1412254544, 1412244658, key),
      decode(1412254551, -1412266542, key) -> return ToolWindowExtractorMode.MIRROR

      decode(1412254550, -1412267692, key) -> return ToolWindowExtractorMode.FALLBACK

      decode(1412254549, -1412244807, key) -> return ToolWindowExtractorMode.DISABLE
    }

    val appSession = session.appSession
    if (appSession.isController) {
      if (id == decode(1412254548, 1412263772, key)) {
        return if (Registry.`is`(decode(1412254555, -1412258269, key))) ToolWindowExtractorMode.PROJECTOR_INSTANCING else ToolWindowExtractorMode.PER_CLIENT
      }
      if (id == decode(1412254554, -1412245649, key) && !Registry.`is`(decode(1412254553, -1412251872, key))) {
        return ToolWindowExtractorMode.MIRROR
      }
      if (id == decode(1412254552, -1412244917, key) && !BackendDebuggerHost.useLuxDebugger(appSession)) {
        return ToolWindowExtractorMode.FALLBACK
      }
      // In the controller branch, every id not matched above except this last one ends at
      // PROJECTOR_STEALING; only this id consults the registry flag.
      if (id != decode(1412254559, -1412261001, key)) {
        return ToolWindowExtractorMode.PROJECTOR_STEALING
      }
      return if (Registry.`is`(decode(1412254558, 1412250179, key))) ToolWindowExtractorMode.PROJECTOR_INSTANCING
      else ToolWindowExtractorMode.FALLBACK
    }

    if (id == decode(1412254557, 1412265132, key)) {
      if (Registry.`is`(decode(1412254556, 1412261701, key))) {
        return ToolWindowExtractorMode.MIRROR
      }
    }

    // Non-controller sessions fall through to here, and any id not listed gets UNSUPPORTED.
    when (id) {
      decode(1412254531, 1412245853, key) -> return ToolWindowExtractorMode.MIRROR

      decode(1412254530, -1412257475, key),
      decode(1412254529, 1412257513, key) -> return ToolWindowExtractorMode.PER_CLIENT

      else                                -> return ToolWindowExtractorMode.UNSUPPORTED
    }
  }

  /**
   * Only two ids return true; every other id, including an empty one, returns false.
   */
  fun isSafeToolWindow(id: String) : Boolean = when (id) {
    decode(133837121, -133835970, -133854530) -> true
    decode(133837124, 133852466, -133854530) -> true
    else           -> false
  }

  private fun getForcedMode(id: String): ToolWindowExtractorMode? {
    // The registry value is read as entries separated by ';', each written as id=MODE. Entries
    // without '=' are skipped, and because limit is 2, any further '=' stays in the mode part.
    val modeStr = Registry.stringValue(decode(-1538066221, 1538090157, 1538081576))
    if (modeStr.isEmpty()) return null

    for (item in modeStr.split(';')) {
      val keyAndValue = item.split('=', limit = 2)
      if (keyAndValue.size != 2) continue
      val currentId = keyAndValue[0].trim()
      val mode = keyAndValue[1].trim()
      if (id != currentId) continue
      // valueOf needs the exact enum constant name. A bad name is logged and the loop continues,
      // so a later valid entry for the same id can still match. For example, "X=bad;X=MIRROR"
      // yields MIRROR for X.
      try {
        return ToolWindowExtractorMode.valueOf(mode)
      }
      catch (e: IllegalArgumentException) {
        Logger.getInstance(BackendToolWindowModeProvider::class.java).warn(e)
      }
    }

    return null
  }

  fun getSupportedToolWindowsList(): String {
    // The bundle key depends on the running IDE, giving CLion and AppCode their own message.
    val message = if (PlatformUtils.isCLion() || PlatformUtils.isAppCode())
      SplitBackendBundle.message(decode(1628513911, 1628536234, -1628529266))
    else
      SplitBackendBundle.message(decode(1628513912, 1628530640, -1628529266))

    return message
  }

  // Splits the packed string data into length-prefixed chunks and unmasks each one.
  private fun loadEncodedStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(25)
    var count = 0
    var data = ""
    var chunkKey = 28
    var lastPart = false
    var chunkLength = 7
    var pos = -1
    while (true) {
      pos++
      strings[count++] = unmaskChunk(data.substring(pos, pos + chunkLength), chunkKey)
      pos += chunkLength
      if (pos < data.length) {
        // After the first chunk, each chunk's length comes from the character just before it. pos
        // then skips that prefix on the next pass.
        chunkLength = data[pos].code
        continue
      }
      if (lastPart) return strings
      data = ""
      chunkKey = 62
      lastPart = true
      chunkLength = 49
      pos = -1
    }
  }

  private fun unmaskChunk(chunk: String, chunkKey: Int): String {
    val chars = chunk.toCharArray()
    for (i in chars.indices) {
      chars[i] = (chars[i].code xor (chunkKey xor chunkMask[i % 7])).toChar()
    }
    return String(chars).intern()
  }

  // Strings are stored masked and decoded on first use; decoded values are cached.
  private fun decode(index: Int, seed: Int, mask: Int): String {
    // Only the low 16 bits form the slot, and that slot addresses both encodedStrings and the
    // cache.
    val slot = (index xor mask xor 0xffffbbee.toInt()) and 0xffff
    decodedStrings[slot]?.let { return it }
    val chars = encodedStrings[slot]!!.toCharArray()
    val shift = keyShifts[chars[0].code and 0xff]
    val seedBits = seed xor mask
    // Keys are kept in the range 0 to 255. For example, a low byte of 10 with a shift of 200 gives
    // -190, and adding 256 brings it to 66.
    var evenKey = (seedBits and 0xff) - shift
    if (evenKey < 0) evenKey += 256
    var oddKey = ((seedBits and 0xffff) ushr 8) - shift
    if (oddKey < 0) oddKey += 256
    for (i in chars.indices) {
      // Even and odd positions use separate rolling keys. After each character, its key is rotated
      // right by 3 within 8 bits and XORed with the decoded character. For example, key 0x01
      // rotates to 0x20 before that XOR.
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        evenKey = ((((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff)
      }
      else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = ((((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff)
      }
    }
    val result = String(chars).intern()
    decodedStrings[slot] = result
    return result
  }
}
