/*
 * Tracks a connection's lifecycle state and applies only the transitions that a fixed table
 * accepts. Callers send requested states through updateState into a private change flow. A
 * coroutine launched at construction checks each request against the current state and republishes
 * accepted ones on the state flow, which a second coroutine forwards to analytics. Subclasses
 * supply logTag, terminate and handleState. The companion builds log and error text at runtime
 * from character data via decryptString.
 */
package com.intellij.platform.split.connection.state

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The scope owns both collector coroutines started in init, so they run only while that scope is
 * active.
 */
internal abstract class ConnectionStateManager(
  protected val scope: CoroutineScope,
) {
  /**
   * Replay 1 makes the flow act as a current-value holder. tryEmit succeeds here with no
   * subscribers because the replay slot takes the value, so NotConnected is the starting state.
   */
  protected val stateFlow = MutableSharedFlow<ConnectionStateKind>(REPLAY, BUFFER_CAPACITY).also {
    it.tryEmit(initialState)
  }
  /**
   * Holds requested states before they are checked. With replay 1, a request emitted before the
   * filtering collector subscribes reaches it only if it is the latest one.
   */
  private val changeFlow = MutableSharedFlow<ConnectionStateKind>(REPLAY, BUFFER_CAPACITY)

  init {
    // A new subscriber first receives the replayed state, so the initial NotConnected is also
    // passed to the analytics recorder, tagged with logTag.
    scope.launch {
      states.collect { state ->
        RemDevAnalyticsRecorder.getInstance().logConnectionStateChanged(state, logTag)
      }
    }

    // All requests are checked and emitted one at a time in this single coroutine, so each check
    // reads a current state that no other accepted request can change midway. An exception thrown
    // by isTransitionAllowed ends this collector, and no later request is applied after that.
    scope.launch {
      changeFlow.filter { isTransitionAllowed(getCurrentState(), it) }
        .collect {
          stateFlow.emit(it)
        }
    }
  }

  abstract suspend fun terminate(exitCode: Int, message: String?)

  abstract suspend fun handleState(state: ConnectionStateKind)

  /**
   * Prefixes every debug and analytics record from this manager.
   */
  abstract val logTag: String

  /**
   * Returning from this call does not mean the state changed. The request is only queued, and it
   * may suspend when the filtering collector falls more than the buffer behind.
   */
  suspend fun updateState(state: ConnectionStateKind) {
    LOG.debug { "$logTag${decryptString(138803130 - 23858, -138803130 - 1947, 130202072369712L.toInt())}$state" }
    changeFlow.emit(state)
  }

  /**
   * Read-only view of accepted states. Collectors get the latest state first, then each later
   * accepted one.
   */
  val states get() = stateFlow.asSharedFlow()

  /**
   * first() returns the replayed value at once, so this yields the most recently accepted state
   * without waiting.
   */
  suspend fun getCurrentState() = stateFlow.first()

  /**
   * Returns true to accept a request, false to drop it silently, or throws. Example: Connected
   * requesting Faulted returns true, Connected requesting Connected returns false, and Connected
   * requesting NotConnected throws.
   */
  private fun isTransitionAllowed(currentValue: ConnectionStateKind, newValue: ConnectionStateKind): Boolean {
    LOG.debug {
      logTag + decryptString(2095153950 - (-1566).toChar().code, -2095153950 - -(-1611).toChar().code, 41710522521991L.toInt()) +
      currentValue + decryptString(2095153950 - (-1567).toChar().code, 2095153950 - (-17680).toChar().code, 41710522521991L.toInt()) +
      newValue
    }

    // Rules the table keeps: NotConnected is never a valid target and always throws. Terminated
    // accepts no other state and throws for every other target. Repeating the current state
    // returns false, except NotConnected, which throws. Connecting, Connected, Faulted, Closed and
    // Declined may all move to Terminated.
    when (currentValue) {
      is ConnectionStateKind.NotConnected -> when (newValue) {
        is ConnectionStateKind.NotConnected -> throwNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting,
        -> return true
        is ConnectionStateKind.Connected,
        is ConnectionStateKind.Faulted,
        is ConnectionStateKind.Closed,
        is ConnectionStateKind.Declined,
        -> return logInvalidTransition(currentValue, newValue)

        is ConnectionStateKind.Terminated -> return logInvalidTransition(currentValue, newValue)
      }

      is ConnectionStateKind.Connecting -> when (newValue) {
        is ConnectionStateKind.NotConnected -> throwNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting,
        -> return false
        is ConnectionStateKind.Connected,
        is ConnectionStateKind.Faulted,
        is ConnectionStateKind.Closed,
        is ConnectionStateKind.Declined,
          -> return true
        is ConnectionStateKind.Terminated -> return true
      }

      is ConnectionStateKind.Connected -> when (newValue) {
        is ConnectionStateKind.NotConnected -> throwNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> return logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Connected,
        -> return false
        is ConnectionStateKind.Faulted,
        is ConnectionStateKind.Closed,
        is ConnectionStateKind.Declined,
        -> return true
        is ConnectionStateKind.Terminated -> return true
      }

      is ConnectionStateKind.Faulted -> when (newValue) {
        is ConnectionStateKind.NotConnected -> throwNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connected -> return logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting,
        -> return true
        is ConnectionStateKind.Faulted,
        -> return false
        is ConnectionStateKind.Closed -> return logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> return logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> return true
      }

      is ConnectionStateKind.Closed -> when (newValue) {
        is ConnectionStateKind.NotConnected -> throwNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting,
        -> return true
        is ConnectionStateKind.Connected -> return logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Closed,
        -> return false
        is ConnectionStateKind.Faulted -> return logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> return logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> return true
      }

      is ConnectionStateKind.Declined -> when (newValue) {
        is ConnectionStateKind.NotConnected -> throwNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting,
        -> return true
        is ConnectionStateKind.Connected,
        is ConnectionStateKind.Faulted,
        is ConnectionStateKind.Closed,
        -> return logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Declined,
        -> return false
        is ConnectionStateKind.Terminated -> return true
      }

      is ConnectionStateKind.Terminated ->      when (newValue) {
        is ConnectionStateKind.Terminated -> return false
        is ConnectionStateKind.NotConnected,
        is ConnectionStateKind.Connecting,
        is ConnectionStateKind.Connected,
        is  ConnectionStateKind.Faulted,
        is ConnectionStateKind.Closed,
        is ConnectionStateKind.Declined,
        -> throwTerminatedTransition(currentValue, newValue)
      }
    }
  }

  /**
   * Returning Nothing lets the when branches use this call where a Boolean result is expected.
   */
  private fun throwNotConnectedTransition(
    currentState: ConnectionStateKind,
    newState: ConnectionStateKind.NotConnected,
  ): Nothing {
    error(
      decryptString(1891864380 + (-6995).toChar().code, -1891864380 + -(-17704).toChar().code, 85119553774420L.toInt()) +
      currentState +
      decryptString(1891864380 + (-6996).toChar().code, -1891864380 + -(-27126).toChar().code, 85119553774420L.toInt()) +
      newState
    )
  }

  /**
   * Raised for any move out of Terminated into another state. error throws IllegalStateException.
   */
  private fun throwTerminatedTransition(
    currentState: ConnectionStateKind.Terminated,
    newState: ConnectionStateKind,
  ): Nothing {
    error(
      decryptString(-473818050 - 25903, 473818050 + (-28885).toChar().code, 122290129987505L.toInt()) +
      currentState +
      decryptString(-473818050 - 25905, 473818050 + 15005, 122290129987505L.toInt()) +
      newState
    )
  }

  /**
   * Reports the pair at error level but still accepts it. For example, Faulted requesting Closed
   * is logged here and Closed is still emitted on the state flow.
   */
  private fun logInvalidTransition(
    currentState: ConnectionStateKind,
    newState: ConnectionStateKind,
  ): Boolean {
    LOG.error(
      decryptString(59374710 + (-31063).toChar().code, -59374710 + -(-6035).toChar().code, 12292255830944L.toInt()) +
      currentState +
      decryptString(59374710 + (-31066).toChar().code, -59374710 + -(-9924).toChar().code, 12292255830944L.toInt()) +
      newState
    )
    // Because of this true, every pair routed here is applied after it is logged.
    return true
  }

  companion object {
    private val LOG = logger<Companion>()

    /**
     * One replayed value is what lets getCurrentState and new subscribers see the latest state.
     */
    private const val REPLAY = 1
    /**
     * Extra buffer slots beyond the replay slot, before an emit has to wait for a slow subscriber.
     */
    private const val BUFFER_CAPACITY = 10

    /**
     * Read when stateFlow is created. The companion is initialized before any instance, so the
     * value is set by then.
     */
    private val initialState: ConnectionStateKind = ConnectionStateKind.NotConnected

    // Encrypted string constants, decoded lazily by decryptString and cached in decryptedStrings
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      // Holds up to nine chunks. A tenth chunk would overflow the array and throw.
      val strings = arrayOfNulls<String>(9)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var chunkLength = 14
      // Starting at -1 lets the offset++ at the top of the loop begin the first chunk at position
      // 0. Later passes step past the length character that precedes each chunk.
      var offset = -1
      var key = 61
      var secondBlob = false
      while (true) {
        offset++
        val chars = blob.substring(offset, offset + chunkLength).toCharArray()
        var index = 0
        do {
          // The mask cycles every seven positions. For example, index 9 uses the mask chosen for
          // remainder 2, combined with the current blob's key.
          val mask = when (index % 7) {
            0 -> 57
            1 -> 71
            2 -> 67
            3 -> 18
            4 -> 14
            5 -> 70
            else -> 101
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chars.size)
        // Interning returns the canonical String instance for that character sequence.
        strings[count++] = String(chars).intern()
        offset += chunkLength
        // After a chunk, offset points at the character holding the next chunk's length, if any
        // remain.
        if (offset < blobLength) {
          // each chunk is preceded by its length
          chunkLength = blob[offset].code
          continue
        }
        // Stops after the second blob, so at most two blobs are walked.
        if (secondBlob) {
          break
        }
        // Switches to the second blob with its own first-chunk length and key, then reuses the
        // same chunk loop.
        blob = ""
        blobLength = blob.length
        chunkLength = 34
        offset = -1
        key = 124
        secondBlob = true
      }
      encryptedStrings = strings
      // Starts all nine slots empty. decryptString fills each one on first use.
      decryptedStrings = arrayOfNulls(9)
    }

    /**
     * The three arguments at each call site are arithmetic that resolves to a slot and a key pair.
     * The result is cached, so each slot is decoded at most once.
     */
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // XOR with the key and the constant, then keep the low 16 bits. The result must land in
      // 0..8, or indexing the arrays throws.
      val slot = (index xor key xor 0x50b9) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the chunk's first character selects a shift from this 256-entry table,
        // and any value above 254 falls to the default.
        val shift = when (chars[0].code and 0xff) {
          0 -> 247
          1 -> 162
          2 -> 156
          3 -> 241
          4 -> 236
          5 -> 245
          6 -> 192
          7 -> 242
          8 -> 29
          9 -> 103
          10 -> 230
          11 -> 6
          12 -> 90
          13 -> 181
          14 -> 19
          15 -> 243
          16 -> 239
          17 -> 115
          18 -> 255
          19 -> 193
          20 -> 84
          21 -> 70
          22 -> 233
          23 -> 196
          24 -> 118
          25 -> 87
          26 -> 190
          27 -> 135
          28 -> 253
          29 -> 105
          30 -> 159
          31 -> 95
          32 -> 79
          33 -> 43
          34 -> 96
          35 -> 88
          36 -> 44
          37 -> 57
          38 -> 220
          39 -> 128
          40 -> 66
          41 -> 144
          42 -> 143
          43 -> 71
          44 -> 109
          45 -> 76
          46 -> 93
          47 -> 121
          48 -> 45
          49 -> 152
          50 -> 24
          51 -> 254
          52 -> 41
          53 -> 252
          54 -> 2
          55 -> 23
          56 -> 202
          57 -> 47
          58 -> 219
          59 -> 222
          60 -> 10
          61 -> 60
          62 -> 206
          63 -> 148
          64 -> 169
          65 -> 119
          66 -> 86
          67 -> 53
          68 -> 166
          69 -> 246
          70 -> 150
          71 -> 195
          72 -> 17
          73 -> 155
          74 -> 22
          75 -> 145
          76 -> 30
          77 -> 12
          78 -> 228
          79 -> 20
          80 -> 249
          81 -> 185
          82 -> 14
          83 -> 129
          84 -> 131
          85 -> 85
          86 -> 11
          87 -> 52
          88 -> 163
          89 -> 117
          90 -> 61
          91 -> 32
          92 -> 215
          93 -> 248
          94 -> 146
          95 -> 208
          96 -> 158
          97 -> 161
          98 -> 172
          99 -> 7
          100 -> 99
          101 -> 238
          102 -> 178
          103 -> 77
          104 -> 205
          105 -> 138
          106 -> 64
          107 -> 151
          108 -> 240
          109 -> 59
          110 -> 89
          111 -> 34
          112 -> 46
          113 -> 78
          114 -> 218
          115 -> 122
          116 -> 36
          117 -> 37
          118 -> 123
          119 -> 50
          120 -> 62
          121 -> 207
          122 -> 16
          123 -> 211
          124 -> 234
          125 -> 175
          126 -> 199
          127 -> 114
          128 -> 133
          129 -> 113
          130 -> 110
          131 -> 116
          132 -> 201
          133 -> 108
          134 -> 235
          135 -> 225
          136 -> 5
          137 -> 27
          138 -> 212
          139 -> 100
          140 -> 120
          141 -> 165
          142 -> 173
          143 -> 56
          144 -> 92
          145 -> 28
          146 -> 177
          147 -> 69
          148 -> 63
          149 -> 182
          150 -> 194
          151 -> 107
          152 -> 183
          153 -> 83
          154 -> 203
          155 -> 209
          156 -> 226
          157 -> 179
          158 -> 31
          159 -> 126
          160 -> 229
          161 -> 221
          162 -> 68
          163 -> 91
          164 -> 26
          165 -> 176
          166 -> 101
          167 -> 139
          168 -> 223
          169 -> 200
          170 -> 75
          171 -> 170
          172 -> 216
          173 -> 18
          174 -> 132
          175 -> 147
          176 -> 81
          177 -> 124
          178 -> 237
          179 -> 80
          180 -> 0
          181 -> 9
          182 -> 127
          183 -> 164
          184 -> 171
          185 -> 82
          186 -> 167
          187 -> 244
          188 -> 98
          189 -> 187
          190 -> 137
          191 -> 4
          192 -> 197
          193 -> 65
          194 -> 213
          195 -> 25
          196 -> 112
          197 -> 153
          198 -> 42
          199 -> 188
          200 -> 94
          201 -> 33
          202 -> 250
          203 -> 134
          204 -> 232
          205 -> 141
          206 -> 198
          207 -> 191
          208 -> 55
          209 -> 3
          210 -> 72
          211 -> 97
          212 -> 214
          213 -> 67
          214 -> 15
          215 -> 1
          216 -> 13
          217 -> 54
          218 -> 58
          219 -> 111
          220 -> 136
          221 -> 204
          222 -> 210
          223 -> 49
          224 -> 154
          225 -> 160
          226 -> 51
          227 -> 48
          228 -> 149
          229 -> 39
          230 -> 125
          231 -> 168
          232 -> 224
          233 -> 142
          234 -> 140
          235 -> 174
          236 -> 104
          237 -> 231
          238 -> 251
          239 -> 40
          240 -> 186
          241 -> 73
          242 -> 130
          243 -> 8
          244 -> 102
          245 -> 74
          246 -> 35
          247 -> 38
          248 -> 106
          249 -> 184
          250 -> 227
          251 -> 21
          252 -> 157
          253 -> 180
          254 -> 217
          else -> 189
        }
        // The low byte of seed xor key feeds the even-position key, and the next byte feeds the
        // odd-position key.
        val mixed = seed xor key
        // The subtraction wraps into 0..255. For example, a byte of 10 with a shift of 250 gives
        // -240, which becomes 16.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions keep separate rolling keys, so each character depends only on
        // earlier characters of the same parity.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // Rotates the 8-bit key right by three, then mixes in the character just produced. For
            // example, a key of 1 rotates to 32 before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          } else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Stored interned so later calls for this slot return the same instance without
        // recomputing.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
