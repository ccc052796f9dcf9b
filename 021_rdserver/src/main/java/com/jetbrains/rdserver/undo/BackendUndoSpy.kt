/*
 * Mirrors the IDE's undo command lifecycle into every remote client session's patch engine, so a
 * frontend sees the same command boundaries and undoable actions. commandStarted opens an
 * accumulating engine session per remote session and pushes a start descriptor.
 * undoableActionAdded then pushes action updates, and commandFinished pushes an update and a
 * finish descriptor before closing the session. Those two reach only sessions whose engine already
 * has a current session, so a missing start leaves them silent. The companion holds a table of
 * packed strings that is decoded lazily and used to build session and descriptor labels.
 */
package com.jetbrains.rdserver.undo

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.impl.UndoableActionType
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.actionSystem.DocCommandGroupId
import com.intellij.openapi.editor.actions.EditorActionUtil
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.ide.model.ChangeReason
import com.jetbrains.rd.ide.model.RdCmdGroupId
import com.jetbrains.rd.ide.model.RdCmdItem
import com.jetbrains.rd.ide.model.RdDelGroupId
import com.jetbrains.rd.ide.model.RdDocGroupId
import com.jetbrains.rd.ide.model.RdEdtGroupId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdIntGroupId
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorFinish
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorStart
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorUpdate
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchUndoableActionUpdate
import com.jetbrains.rd.ide.model.RdStringGroupId
import com.jetbrains.rd.ide.model.RdTrnspGroupId
import com.jetbrains.rd.ide.model.RdUndoGroupId
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.daemon.BackendMarkupSuppressors
import com.jetbrains.rdserver.editors.getTextControlId
import com.jetbrains.rdserver.requests.BackendPatchEngineHost
import com.jetbrains.rdserver.requests.getEngine
import com.jetbrains.rdserver.vfs.bind

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.jetbrains.annotations.ApiStatus

/**
 * Registered per project: every callback first drops events whose project differs from the one
 * given here.
 */
@ApiStatus.Experimental
class BackendUndoSpy(private val project: Project) : UndoSpy {
  /**
   * Both arrays have 20 slots; the encoded table is filled once in init, and the decoded cache is
   * filled slot by slot on demand.
   */
  companion object {
    /**
     * Encoded entries, indexed by the slot that decryptString derives from its arguments.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Cache of decoded entries in the same slots; a non-null slot short-circuits decryptString.
     */
    private val decryptedStrings: Array<String?>

    init {
      // The second unpack call starts at the count returned by the first, so the two literals fill
      // consecutive slots without overlap.
      val strings = arrayOfNulls<String>(20)
      val count = unpackStrings("", 7, 31, strings, 0)
      unpackStrings("", 80, 122, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(20)
    }

    /**
     * Declared after the init block, so by Kotlin's in-order companion initialisation the table is
     * already filled when this is decoded.
     */
    private val BACKEND_COMMAND_PREFIX = decryptString(872127099, -872137991, 40790176540211L.toInt())

    // Splits a packed literal into length-prefixed chunks and unmasks each chunk into the string table.
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
      // Returns the next free slot, so the caller can chain another unpack after it.
      var count = start
      var pos = 0
      // Only the first chunk length comes from the caller; each later length is read from the
      // character just before its chunk.
      var length = firstLength
      while (true) {
        val chars = packed.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // The mask repeats every seven characters by position within the chunk, and it is
          // combined with the per-call key.
          val mask = when (j % 7) {
            0 -> 113
            1 -> 29
            2 -> 23
            3 -> 109
            4 -> 92
            5 -> 96
            else -> 50
          }
          // XOR with the same key and mask would restore the input, because XOR undoes itself.
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
        }
        out[count++] = String(chars).intern()
        pos += length
        if (pos >= packed.length) return count
        // For example, with firstLength 7 the first chunk is positions 0..6, position 7 holds the
        // next length, and that chunk starts at 8.
        length = packed[pos].code
        pos++
      }
    }

    // Decodes an entry of the string table on first use and caches the result.
    private fun decryptString(id: Int, key: Int, salt: Int): String {
      // The slot is the low 16 bits of id xor salt xor a constant, and it must fall within the
      // 20-slot table or the array access throws.
      val index = (id xor salt xor 0x3c5b) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The first character's low byte, passed through the substitution table, offsets both
      // starting keys.
      val shift = substitution(chars[0].code and 0xff)
      val mixed = key xor salt
      // The even key comes from the low byte of key xor salt, and the odd key from the second
      // byte, each minus the shift wrapped into 0..255; for example, a byte of 10 with a shift of
      // 30 gives -20 + 256 = 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      // Even and odd positions keep separate rolling keys, so each decoded character depends on
      // the earlier ones of the same parity.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by three bits within a byte, then mixed with the decoded
          // character; for example, a key of 1 becomes 32 before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Later calls for the same slot return this interned string without decoding again.
      decryptedStrings[index] = result
      return result
    }

    /**
     * A fixed byte mapping: each value from 0 to 254 has its own branch, and anything else, 255
     * included, gives 238.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 233
      1 -> 186
      2 -> 141
      3 -> 169
      4 -> 250
      5 -> 40
      6 -> 253
      7 -> 56
      8 -> 231
      9 -> 91
      10 -> 128
      11 -> 67
      12 -> 88
      13 -> 34
      14 -> 6
      15 -> 47
      16 -> 102
      17 -> 5
      18 -> 242
      19 -> 114
      20 -> 134
      21 -> 95
      22 -> 2
      23 -> 119
      24 -> 245
      25 -> 254
      26 -> 115
      27 -> 82
      28 -> 86
      29 -> 163
      30 -> 172
      31 -> 131
      32 -> 148
      33 -> 71
      34 -> 37
      35 -> 75
      36 -> 136
      37 -> 255
      38 -> 101
      39 -> 123
      40 -> 65
      41 -> 144
      42 -> 182
      43 -> 171
      44 -> 74
      45 -> 155
      46 -> 7
      47 -> 121
      48 -> 79
      49 -> 94
      50 -> 23
      51 -> 80
      52 -> 201
      53 -> 99
      54 -> 139
      55 -> 142
      56 -> 236
      57 -> 38
      58 -> 143
      59 -> 138
      60 -> 205
      61 -> 109
      62 -> 78
      63 -> 48
      64 -> 63
      65 -> 87
      66 -> 108
      67 -> 11
      68 -> 1
      69 -> 61
      70 -> 68
      71 -> 3
      72 -> 55
      73 -> 203
      74 -> 178
      75 -> 232
      76 -> 64
      77 -> 97
      78 -> 227
      79 -> 221
      80 -> 110
      81 -> 243
      82 -> 126
      83 -> 8
      84 -> 104
      85 -> 120
      86 -> 28
      87 -> 100
      88 -> 93
      89 -> 103
      90 -> 156
      91 -> 77
      92 -> 20
      93 -> 135
      94 -> 175
      95 -> 45
      96 -> 246
      97 -> 125
      98 -> 15
      99 -> 14
      100 -> 105
      101 -> 150
      102 -> 26
      103 -> 81
      104 -> 27
      105 -> 173
      106 -> 206
      107 -> 60
      108 -> 153
      109 -> 183
      110 -> 70
      111 -> 12
      112 -> 239
      113 -> 216
      114 -> 240
      115 -> 167
      116 -> 41
      117 -> 30
      118 -> 31
      119 -> 140
      120 -> 116
      121 -> 161
      122 -> 42
      123 -> 92
      124 -> 4
      125 -> 83
      126 -> 237
      127 -> 39
      128 -> 252
      129 -> 226
      130 -> 113
      131 -> 157
      132 -> 52
      133 -> 51
      134 -> 197
      135 -> 130
      136 -> 25
      137 -> 127
      138 -> 112
      139 -> 54
      140 -> 145
      141 -> 219
      142 -> 196
      143 -> 19
      144 -> 165
      145 -> 170
      146 -> 194
      147 -> 149
      148 -> 154
      149 -> 200
      150 -> 241
      151 -> 228
      152 -> 225
      153 -> 57
      154 -> 164
      155 -> 192
      156 -> 188
      157 -> 111
      158 -> 224
      159 -> 190
      160 -> 89
      161 -> 215
      162 -> 204
      163 -> 184
      164 -> 36
      165 -> 46
      166 -> 133
      167 -> 137
      168 -> 209
      169 -> 0
      170 -> 98
      171 -> 29
      172 -> 212
      173 -> 72
      174 -> 50
      175 -> 35
      176 -> 247
      177 -> 199
      178 -> 189
      179 -> 151
      180 -> 208
      181 -> 207
      182 -> 177
      183 -> 117
      184 -> 122
      185 -> 220
      186 -> 58
      187 -> 198
      188 -> 193
      189 -> 32
      190 -> 85
      191 -> 107
      192 -> 49
      193 -> 62
      194 -> 230
      195 -> 214
      196 -> 84
      197 -> 158
      198 -> 176
      199 -> 180
      200 -> 251
      201 -> 18
      202 -> 10
      203 -> 244
      204 -> 185
      205 -> 234
      206 -> 249
      207 -> 73
      208 -> 187
      209 -> 129
      210 -> 106
      211 -> 24
      212 -> 33
      213 -> 160
      214 -> 210
      215 -> 13
      216 -> 44
      217 -> 22
      218 -> 53
      219 -> 202
      220 -> 90
      221 -> 132
      222 -> 217
      223 -> 124
      224 -> 146
      225 -> 9
      226 -> 21
      227 -> 179
      228 -> 69
      229 -> 223
      230 -> 191
      231 -> 222
      232 -> 66
      233 -> 16
      234 -> 248
      235 -> 147
      236 -> 43
      237 -> 162
      238 -> 235
      239 -> 17
      240 -> 213
      241 -> 59
      242 -> 211
      243 -> 168
      244 -> 96
      245 -> 166
      246 -> 174
      247 -> 195
      248 -> 76
      249 -> 118
      250 -> 229
      251 -> 218
      252 -> 159
      253 -> 181
      254 -> 152
      else -> 238
    }
  }

  override fun commandStarted(project: Project?, undoConfirmationPolicy: UndoConfirmationPolicy) {
    if (this.project != project) return
    // isBackendFirstUndoSupported is constant false, so this check never stops the callback as
    // written.
    if (isUndoRedoBackendFirstInProgress()) return
    // A null name becomes empty, so neither label gets the text "null".
    val commandName = CommandProcessor.getInstance().currentCommandName ?: ""

    // Starts a session for every remote session, even one whose engine already has a current
    // session.
    withStartSession(decryptString(135264240 + 13588, 135264240 + 19643, 82596651340125L.toInt()) + commandName) { session ->
      val rdProjectId = project.getOrCreateRdProjectId()
      // Transparent actions mark the start descriptor with a transparent group id; other commands
      // send no group id.
      val id = if (CommandProcessor.getInstance().isUndoTransparentActionInProgress) RdTrnspGroupId() else null

      pushChange(session, RdCmdItem(RdPatchCmdDescriptorStart(
        decryptString(-1750046640 - 44899, -1750046640 - 58273, 112655242069180L.toInt()) + commandName, id, rdProjectId)))
    }
  }

  override fun undoableActionAdded(
    project: Project?,
    action: UndoableAction,
    type: UndoableActionType,
  ) {
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return
    withSession { session ->
      val affectedDocs = action.affectedDocuments?.mapNotNull { getFileId(session, it!!) }?.toList()
      // Stops only when every reference failed to map, or none were given; a null
      // affectedDocuments is sent as null and still pushed.
      if (affectedDocs?.isEmpty() == true) {
        return@withSession
      }

      pushChange(session, RdCmdItem(
        RdPatchUndoableActionUpdate(type.toString(), affectedDocs, action.isGlobal, project.getOrCreateRdProjectId())))
    }
  }

  override fun commandFinished(
    project: Project?,
    commandName: String?,
    commandGroupId: Any?,
    isTransparent: Boolean,
  ) {
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return
    // This is read at finish time and may differ from the commandName parameter; if null, Kotlin
    // string concatenation writes "null" into the close label.
    val currentCommandName = CommandProcessor.getInstance().currentCommandName

    // Reaches only sessions with an open engine session; update, then finish, then close, all in
    // that order.
    withCloseSession(decryptString(-749458260 + 21009, 749458260 + 9258, 61507477193443L.toInt()) + currentCommandName) { session ->
      pushChange(session, RdCmdItem(RdPatchCmdDescriptorUpdate(
        decryptString(-1690671930 + 25245, 1690671930 - 30692, 70517377399604L.toInt()) + commandName,
        getGroupId(session, commandGroupId, isTransparent), project.getOrCreateRdProjectId())))
      // Finish comes after the update, so the frontend receives the resolved group id before the
      // command ends.
      pushChange(session, RdCmdItem(RdPatchCmdDescriptorFinish(project.getOrCreateRdProjectId())))
    }
  }

  /**
   * Flushes of the command merger are not forwarded.
   */
  override fun commandMergerFlushed(project: Project?) = Unit

  override fun undoRedoPerformed(project: Project?, editor: FileEditor?, isUndo: Boolean) {
    if (this.project != project) return
    // With backend-first undo constant false, this always returns, and nothing below it runs.
    if (!isBackendFirstUndoSupported()) return
    // Undo and redo that the frontend requested itself are not sent back to it.
    val isSpyExecution = undoManager().isFrontendRequestProcessing
    if (isSpyExecution) return
    val textControlId = (editor as? TextEditor)?.let { getTextControlId(it.editor) }

    // A non-text editor, or a text editor with no control id, returns here; a null editor goes on
    // with a null id.
    if (editor != null && textControlId == null) return

    val rdProjectId = project.getOrCreateRdProjectId()
    // Start and finish are pushed together, then every open session is closed on the next call
    // with an empty block.
    withStartSession(decryptString(-1856213340 + 22313, -1856213340 + 28174, 15339767003536L.toInt())) { session ->
      pushChange(session, RdCmdItem(RdPatchCmdDescriptorStart("", RdUndoGroupId(textControlId, isUndo), rdProjectId)))
      pushChange(session, RdCmdItem(RdPatchCmdDescriptorFinish(rdProjectId)))
    }
    withCloseSession(decryptString(-1856213340 + 22312, -1856213340 + 7276, 15339767003536L.toInt())) { }
  }

  private fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? {
    return undoManager().getFileId(session, docRef)
  }

  /**
   * Checks run in order, so transparency wins over any group id; for example, a transparent
   * command with the String "x" yields RdTrnspGroupId, not RdStringGroupId("x").
   */
  private fun getGroupId(session: ClientAppSession, commandGroupId: Any?, isTransparent: Boolean): RdCmdGroupId? {
    return if (isTransparent) {
      RdTrnspGroupId()
    } else if (commandGroupId === EditorActionUtil.EDIT_COMMAND_GROUP) {
      RdEdtGroupId()
    } else if (commandGroupId === EditorActionUtil.DELETE_COMMAND_GROUP) {
      RdDelGroupId()
    } else if (commandGroupId is DocCommandGroupId) {
      // don't propagate
      null
    } else if (commandGroupId is String) {
      RdStringGroupId(commandGroupId)
    } else if (commandGroupId is Int) {
      RdIntGroupId(commandGroupId)
    } else if (commandGroupId is Document) {
      // DocCommandGroupId is matched first, so only other Document instances reach this branch.
      getDocumentGroupId(session, commandGroupId)
    } else {
      null
    }
  }

  private fun getDocumentGroupId(session: ClientAppSession, document: Document): RdDocGroupId? {
    // Returns null when the document has no backing file, or the file cannot be bound in this
    // session.
    val file = FileDocumentManager.getInstance().getFile(document) ?: return null
    val fileId = file.bind(session) ?: return null
    return RdDocGroupId(fileId)
  }

  private fun isBackendFirstUndoSupported() = false

  private fun undoManager(): BackendUndoManager {
    // The cast throws if the project's UndoManager is not a BackendUndoManager.
    return UndoManager.getInstance(project) as BackendUndoManager
  }

  private fun isUndoRedoBackendFirstInProgress(): Boolean {
    if (!isBackendFirstUndoSupported()) return false
    // Evaluated only when backend-first undo is enabled; both flags are checked, so an undo or a
    // redo either suppresses forwarding.
    return undoManager().isUndoInProgress || undoManager().isRedoInProgress
  }

  private fun withStartSession(name: String, block: (session: ClientAppSession) -> Unit) {
    // The label combines the name and the session's client id, and it is also the reason given to
    // markup suppression.
    withSession(true) { session ->
      val operationDetails = decryptString(-339733440 + 57494, 339733440 - 40723, 119378276305027L.toInt()) + name +
                             decryptString(-339733440 + 57495, -339733440 + 52598, 119378276305027L.toInt()) + session.clientId

      // With UNDISPATCHED the coroutine runs right away on the calling thread until its first
      // suspension, so the session can open and the block can push before commandStarted returns.
      BackendPatchEngineHost.getInstance(session).scope.launch(Dispatchers.EDT + ClientId.coroutineContext(), CoroutineStart.UNDISPATCHED) {
        val token = session.getEngine().openAccumulatingSession(
          true,
          operationDetails,
          ChangeReason.UNDO_SPY_COMMAND,
          CommandProcessor.getInstance().currentCommand?.javaClass,
          session
        )

        // Runs after the accumulating session is opened, so the pushes land in its change scope.
        block(session)

        // Markup suppression lasts until the accumulated session completes; the finally block ends
        // it even if waiting throws or is cancelled.
        val definition = LifetimeDefinition()
        try {
          BackendMarkupSuppressors.getInstance(session).globalSuppressor.suppress(definition.lifetime, operationDetails)
          token.session.awaitCompleted()
        }
        finally {
          definition.terminate()
        }
      }
    }
  }

  private fun withCloseSession(name: String, block: (session: ClientAppSession) -> Unit) {
    // With the default isStart of false, sessions without a current engine session are skipped.
    withSession { session ->
      block(session)

      // The close comes after the block, so the items just pushed belong to the session being
      // closed.
      session.getEngine().closeCurrentSession(
        decryptString(2128576800 - 50901, -2128576800 + 38137, 375790667264L.toInt()) + name +
        decryptString(2128576800 - 50902, -2128576800 + 53403, 375790667264L.toInt()) + session.clientId)
    }
  }

  private fun withSession(isStart: Boolean = false, block: (session: ClientAppSession) -> Unit) {
    // Only REMOTE sessions are visited; local sessions never receive these changes.
    ClientSessionsUtil.forEachSession(application, ClientKind.REMOTE) {
      if (isStart) {
        block(it)
      } else if (it.getEngine().currentSession != null) {
        block(it)
      }
    }
  }

  private fun pushChange(session: ClientAppSession, step: RdPatchItem) {
    // Pushes into whatever change scope is current on the session's engine, so it relies on a
    // session opened earlier.
    session.getEngine().currentChangeScope.pushChange(step)
  }
}
