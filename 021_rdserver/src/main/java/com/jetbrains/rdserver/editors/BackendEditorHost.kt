/*
 * Builds an RdPatch that carries the initial text and caret state of the given text controls for
 * one client session. It opens an accumulating session on the session's patch engine, has each
 * control's synchronizers send their state into it, and turns the collected changes into the
 * returned patch. If the call leaves patch sessions open, it closes them. Markup recovery for the
 * affected documents and editors is then queued on the application thread. Every log and assertion
 * message comes from a string table that decodeString unpacks lazily and caches.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ModelAccess as k
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rdserver.daemon.BackendMarkupHost
import com.jetbrains.rdserver.document.toSynchronizerOrNull
import com.jetbrains.rdserver.requests.getEngine
import java.lang.reflect.InvocationTargetException

/**
 * Packed strings are filled once, when the file's class initializes. decodedStrings is a cache
 * with one slot for each of the same 17 entries, and each slot stays null until decodeString first
 * decodes it.
 */
private val encodedStrings: Array<String?> = unpackStrings()
private val decodedStrings: Array<String?> = arrayOfNulls(17)

internal val LOG: Logger = Logger.getInstance(BackendEditorHost::class.java)

/**
 * Returns the built patch at once. Markup recovery runs later on the application thread, so
 * callers must not assume markup is restored when this returns. Any failure is logged and
 * rethrown.
 */
internal suspend fun getEditorStates(session: ClientAppSession, ids: List<TextControlId>): RdPatch {
  // Only the low 32 bits, via toInt(), reach decodeString.
  val stringKey = 25348323417681L
  // Kotlin assert is checked only when JVM assertions are enabled. Without them, an empty list
  // just yields a patch from an empty loop.
  assert(ids.isNotEmpty()) { decodeString(573562320 - 7092, -573562320 - -7346, stringKey.toInt()) }
  LOG.warn(decodeString(573562320 - 7091, 573562320 - 13354, stringKey.toInt()) + session.clientId +
           decodeString(573562320 - 7090, -573562320 - -336, stringKey.toInt()) + ids)
  val patch = try {
    val host = BackendEditorHost.getInstance(session)
    val engine = getEngine(session)
    val patchName = decodeString(573562320 - 7089, -573562320 - 2737, stringKey.toInt())
    engine.softAssertThereIsNoActivePatch(decodeString(573562320 - 7096, -573562320 - 8131, stringKey.toInt()))
    // Records whether a patch was already active, so the cleanup below closes only sessions this
    // call left open.
    val hadActivePatch = engine.hasActivePatch
    val builtPatch = try {
      // use closes the accumulating session even when collection throws.
      engine.openAccumulatingSession(false, patchName).use { closeable ->
        val token = closeable as RdPatchEngine.ChangeAccumulatingSessionToken
        // The logger's class is resolved through reflective calls
        val loggerOwner = try {
          k.d(2155092314896233896L, stringKey).invoke(null, *k.d())
        }
        catch (e: InvocationTargetException) {
          // Unwraps the reflective wrapper so the caller sees the exception the invoked method
          // raised.
          throw e.targetException
        }
        val loggerClass = try {
          k.d(2131530975852969877L, stringKey).invoke(loggerOwner, *k.d()) as Class<*>
        }
        catch (e: InvocationTargetException) {
          throw e.targetException
        }
        val logger = Logger.getInstance(loggerClass)

        // A throw here stops the loop for the remaining ids, but it is only logged, so
        // buildPatchAndClear still runs with whatever was collected.
        logger.runCatching {
          // The change scope is read before the states are collected
          token.session.changeScope
          // An id with no document synchronizer is skipped entirely. A synchronizer that is not a
          // PatchEngineDocumentSynchronizer sends no text, but the caret state is still sent when
          // the host knows the control.
          ids.forEach { textControlId ->
            val documentSynchronizer = toSynchronizerOrNull(textControlId.documentId, session) ?: return@forEach
            (documentSynchronizer as? PatchEngineDocumentSynchronizer)?.sendInitialTextChange()
            host.tryGetSynchronizer(textControlId)?.sendInitialCaretState()
          }
        }.getOrLogException(logger)

        // The patch becomes the value of the use block and is cleared from the session.
        token.session.buildPatchAndClear()
      }
    }
    catch (e: Throwable) {
      // On failure, this cleanup runs only if no patch was active before and one still is. The
      // loop keeps closing until the engine reports none, then the original exception is rethrown.
      if (!hadActivePatch && engine.hasActivePatch) {
        logger<PatchEngine>().error(decodeString(573562320 - 7099, 573562320 - 1182, stringKey.toInt()))
        while (engine.hasActivePatch) {
          engine.closeCurrentSession(decodeString(573562320 - 7098, -573562320 - -8619, stringKey.toInt()) + patchName)
        }
      }
      throw e
    }
    // Same cleanup on the success path, after use has already closed its own session.
    if (!hadActivePatch && engine.hasActivePatch) {
      logger<PatchEngine>().error(decodeString(573562320 - 7093, -573562320 - 1149, stringKey.toInt()))
      while (engine.hasActivePatch) {
        engine.closeCurrentSession(decodeString(573562320 - 7100, 573562320 - 17189, stringKey.toInt()) + patchName)
      }
    }
    application.invokeLater {
      // The session may be disposed between scheduling and running, so recovery is skipped then.
      if (session.isDisposed) {
        return@invokeLater
      }
      // The sets remove duplicates, so a document shared by several controls is recovered once per
      // project, and each editor once.
      val documents = HashSet<Document>()
      val editors = HashSet<Editor>()
      for (textControlId in ids) {
        val documentSynchronizer = toSynchronizerOrNull(textControlId.documentId, session) ?: continue
        documents.add(documentSynchronizer.document)
        // A control whose document resolves but whose editor does not still gets its document
        // recovered.
        val synchronizer = host.tryGetSynchronizer(textControlId) ?: continue
        editors.add(synchronizer.editor)
      }
      val markupHost = BackendMarkupHost.getInstance(session)
      for (document in documents) {
        // Document contributors are looked up per project, so one document is recovered in every
        // project session of the client.
        session.getProjectSessions().forEach { projectSession ->
          markupHost.getContributor(document, projectSession.project)?.recoverMarkupState()
        }
      }
      for (editor in editors) {
        markupHost.getContributor(editor)?.recoverMarkupState()
      }
    }
    builtPatch
  }
  catch (e: Throwable) {
    // Covers failures from the whole build, including the rethrow from the inner cleanup.
    LOG.warn(decodeString(573562320 - 7104, 573562320 - 8525, stringKey.toInt()))
    throw e
  }
  LOG.warn(decodeString(573562320 - 7097, -573562320 - -10628, stringKey.toInt()))
  return patch
}

// Fills the string table from the two packed blobs
private fun unpackStrings(): Array<String?> {
  val strings = arrayOfNulls<String>(17)
  val count = unpackBlob("", 27, 66, strings, 0)
  unpackBlob("", 13, 23, strings, count)
  return strings
}

// Each chunk after the first is prefixed by a char holding its length
private fun unpackBlob(blob: String, firstLength: Int, seed: Int, target: Array<String?>, start: Int): Int {
  var count = start
  var position = -1
  var length = firstLength
  while (true) {
    position++
    val chars = blob.substring(position, position + length).toCharArray()
    for (index in chars.indices) {
      chars[index] = (chars[index].code xor (seed xor chunkKey(index % 7))).toChar()
    }
    target[count++] = String(chars).intern()
    position += length
    if (position >= blob.length) {
      return count
    }
    length = blob[position].code
  }
}

/**
 * index % 7 is in 0..6, so the else branch covers only 6.
 */
private fun chunkKey(index: Int): Int = when (index) {
  0 -> 74
  1 -> 104
  2 -> 45
  3 -> 83
  4 -> 122
  5 -> 38
  else -> 92
}

// Decodes the string of the table slot selected by the keys and caches it
private fun decodeString(id: Int, seed: Int, key: Int): String {
  val slot = (id xor key xor 0xffffdc4d.toInt()) and 0xffff
  decodedStrings[slot]?.let { return it }
  val chars = encodedStrings[slot]!!.toCharArray()
  val shift = substitute(chars[0].code and 0xff)
  val mixedSeed = seed xor key
  var evenKey = (mixedSeed and 0xff) - shift
  if (evenKey < 0) {
    evenKey += 256
  }
  var oddKey = ((mixedSeed and 0xffff) ushr 8) - shift
  if (oddKey < 0) {
    oddKey += 256
  }
  for (index in chars.indices) {
    if (index % 2 == 0) {
      chars[index] = (chars[index].code xor evenKey).toChar()
      // The key is rotated right by 3 within 8 bits, then XORed with the decoded char, so each key
      // depends on earlier plaintext. A key of 1 rotates to 32.
      evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
    }
    else {
      chars[index] = (chars[index].code xor oddKey).toChar()
      oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
    }
  }
  val decoded = String(chars).intern()
  decodedStrings[slot] = decoded
  return decoded
}

/**
 * A byte-to-byte table used only for decodeString's shift. Its input is masked to 0..255, so the
 * else branch covers only 255.
 */
private fun substitute(value: Int): Int = when (value) {
  0 -> 69
  1 -> 218
  2 -> 44
  3 -> 146
  4 -> 209
  5 -> 232
  6 -> 59
  7 -> 65
  8 -> 39
  9 -> 75
  10 -> 225
  11 -> 249
  12 -> 132
  13 -> 63
  14 -> 224
  15 -> 11
  16 -> 135
  17 -> 212
  18 -> 53
  19 -> 168
  20 -> 233
  21 -> 64
  22 -> 160
  23 -> 84
  24 -> 157
  25 -> 242
  26 -> 83
  27 -> 148
  28 -> 117
  29 -> 179
  30 -> 90
  31 -> 93
  32 -> 133
  33 -> 82
  34 -> 116
  35 -> 114
  36 -> 210
  37 -> 30
  38 -> 223
  39 -> 60
  40 -> 122
  41 -> 169
  42 -> 211
  43 -> 68
  44 -> 99
  45 -> 153
  46 -> 47
  47 -> 89
  48 -> 255
  49 -> 190
  50 -> 152
  51 -> 71
  52 -> 235
  53 -> 103
  54 -> 228
  55 -> 192
  56 -> 80
  57 -> 144
  58 -> 9
  59 -> 156
  60 -> 118
  61 -> 188
  62 -> 191
  63 -> 40
  64 -> 226
  65 -> 106
  66 -> 248
  67 -> 91
  68 -> 74
  69 -> 250
  70 -> 139
  71 -> 25
  72 -> 0
  73 -> 62
  74 -> 105
  75 -> 108
  76 -> 15
  77 -> 112
  78 -> 164
  79 -> 201
  80 -> 8
  81 -> 254
  82 -> 167
  83 -> 104
  84 -> 240
  85 -> 145
  86 -> 241
  87 -> 161
  88 -> 81
  89 -> 213
  90 -> 98
  91 -> 14
  92 -> 95
  93 -> 194
  94 -> 17
  95 -> 92
  96 -> 221
  97 -> 20
  98 -> 43
  99 -> 177
  100 -> 38
  101 -> 171
  102 -> 79
  103 -> 180
  104 -> 130
  105 -> 193
  106 -> 199
  107 -> 51
  108 -> 86
  109 -> 206
  110 -> 18
  111 -> 88
  112 -> 229
  113 -> 50
  114 -> 121
  115 -> 42
  116 -> 150
  117 -> 76
  118 -> 128
  119 -> 48
  120 -> 178
  121 -> 67
  122 -> 85
  123 -> 94
  124 -> 100
  125 -> 37
  126 -> 1
  127 -> 12
  128 -> 197
  129 -> 141
  130 -> 73
  131 -> 26
  132 -> 189
  133 -> 243
  134 -> 196
  135 -> 34
  136 -> 21
  137 -> 184
  138 -> 230
  139 -> 111
  140 -> 163
  141 -> 32
  142 -> 2
  143 -> 6
  144 -> 55
  145 -> 125
  146 -> 239
  147 -> 54
  148 -> 222
  149 -> 176
  150 -> 208
  151 -> 4
  152 -> 244
  153 -> 252
  154 -> 129
  155 -> 45
  156 -> 147
  157 -> 66
  158 -> 127
  159 -> 126
  160 -> 200
  161 -> 185
  162 -> 52
  163 -> 173
  164 -> 16
  165 -> 186
  166 -> 219
  167 -> 57
  168 -> 36
  169 -> 247
  170 -> 46
  171 -> 119
  172 -> 140
  173 -> 187
  174 -> 101
  175 -> 136
  176 -> 58
  177 -> 204
  178 -> 175
  179 -> 220
  180 -> 97
  181 -> 143
  182 -> 33
  183 -> 124
  184 -> 195
  185 -> 27
  186 -> 10
  187 -> 231
  188 -> 149
  189 -> 77
  190 -> 251
  191 -> 166
  192 -> 41
  193 -> 19
  194 -> 246
  195 -> 237
  196 -> 207
  197 -> 198
  198 -> 31
  199 -> 49
  200 -> 13
  201 -> 234
  202 -> 29
  203 -> 113
  204 -> 120
  205 -> 137
  206 -> 205
  207 -> 123
  208 -> 96
  209 -> 253
  210 -> 22
  211 -> 159
  212 -> 28
  213 -> 115
  214 -> 165
  215 -> 155
  216 -> 238
  217 -> 35
  218 -> 142
  219 -> 87
  220 -> 245
  221 -> 102
  222 -> 56
  223 -> 107
  224 -> 215
  225 -> 23
  226 -> 110
  227 -> 109
  228 -> 5
  229 -> 214
  230 -> 131
  231 -> 236
  232 -> 61
  233 -> 183
  234 -> 216
  235 -> 24
  236 -> 174
  237 -> 182
  238 -> 203
  239 -> 170
  240 -> 70
  241 -> 78
  242 -> 138
  243 -> 227
  244 -> 217
  245 -> 162
  246 -> 172
  247 -> 158
  248 -> 202
  249 -> 181
  250 -> 154
  251 -> 151
  252 -> 134
  253 -> 3
  254 -> 72
  else -> 7
}
