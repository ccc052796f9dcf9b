/*
 * Handles a command-line request to show a dialog named by requestedDialog and returns a
 * CliResult. execute compares the name with strings made by Int.decode: two names open settings
 * for the default project (the plugin page or all configurable groups), three ask the starter to
 * invoke an action, and any other name, null included, shows an error dialog and returns code 1.
 * Int.decode reads from encryptedStrings, which unpackStrings fills once when the file's
 * properties are set up, and caches each result in decodedStrings.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.CommonBundle
import com.intellij.ide.CliResult
import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages
import com.intellij.util.getApplication

@Suppress("unused")
class ShowDialogStarterProcessExternalCommandLine2(private val requestedDialog: String?, private val starter: ShowDialogStarter) {
  /**
   * Suspends because getServiceAsync is awaited in the settings branches; each branch ends in
   * CliResult.OK except the fallback, which returns code 1.
   */
  suspend fun execute(): CliResult {
    UnattendedHostRemoteControlHandler.controlFlowFlags()
    // Each branch label is built on every call by Int.decode, so the order of the labels decides
    // which branch wins if two decode to the same text.
    return when (requestedDialog) {
      (-2013366270 + -(-8004).toChar().code).decode(2013366270 + (-30565).toChar().code, decodeKey.toInt()) -> {
        val application = getApplication()
        // The cast assumes the application object implements ComponentManagerEx; if it doesn't, a
        // ClassCastException stops the call before any dialog opens.
        val projectManager = (application as ComponentManagerEx).getServiceAsync(ProjectManager::class.java)
        val defaultProject = projectManager.defaultProject
        val pluginManagerConfigurable = PluginManagerConfigurable()
        // The finally block releases the configurable's UI resources even when editConfigurable
        // throws, so the page is disposed on every path out of this branch.
        try {
          val showSettingsUtil = ShowSettingsUtil.getInstance()
          showSettingsUtil.editConfigurable(defaultProject, pluginManagerConfigurable)
        }
        finally {
          pluginManagerConfigurable.disposeUIResources()
        }

        CliResult.OK
      }
      (-2013366270 + -(-8005).toChar().code).decode(-2013366270 + -(-26314).toChar().code, decodeKey.toInt()) -> {
        val application = getApplication()
        val projectManager = (application as ComponentManagerEx).getServiceAsync(ProjectManager::class.java)
        val defaultProject = projectManager.defaultProject
        val instance = ShowSettingsUtil.getInstance()
        val configurableGroups = ShowSettingsUtilImpl.getConfigurableGroups(defaultProject, true)
        // The spread passes every group from getConfigurableGroups as a separate vararg argument
        // to one settings dialog.
        instance.showSettingsDialog(defaultProject, *configurableGroups)

        CliResult.OK
      }
      (-2013366270 + -(-8003).toChar().code).decode(2013366270 + (-10117).toChar().code, decodeKey.toInt()) -> {
        // The action name is decoded the same way as the branch labels, then handed to the
        // starter; the result is OK whatever the action does.
        this.starter.invokeAction((-2013366270 + -(-8012).toChar().code).decode(-2013366270 + -(-26639).toChar().code, decodeKey.toInt()))
        CliResult.OK
      }
      (-2013366270 + -(-8002).toChar().code).decode(-2013366270 + -(-31856).toChar().code, decodeKey.toInt()) -> {
        this.starter.invokeAction((-2013366270 + -(-8011).toChar().code).decode(-2013366270 + -(-6342).toChar().code, decodeKey.toInt()))
        CliResult.OK
      }
      (-2013366270 + -(-8001).toChar().code).decode(2013366270 + (-3740).toChar().code, decodeKey.toInt()) -> {
        this.starter.invokeAction((-2013366270 + -(-8010).toChar().code).decode(-2013366270 + -(-15822).toChar().code, decodeKey.toInt()))
        CliResult.OK
      }
      else -> {
        // Null requestedDialog can't match any decoded label, so it always lands here and the
        // message shows a decoded fallback text in place of the name.
        val message = CodeWithMeUnattendedHostBundle.message((-2013366270 + -(-8009).toChar().code).decode(-2013366270 + -(-5459).toChar().code, decodeKey.toInt()), requestedDialog ?: (-2013366270 + -(-8008).toChar().code).decode(2013366270 + (-12361).toChar().code, decodeKey.toInt()))
        Messages.showErrorDialog(message, CommonBundle.message((-2013366270 + -(-8007).toChar().code).decode(2013366270 + (-12415).toChar().code, decodeKey.toInt())))

        // Exit code 1 with the same message that the error dialog showed.
        CliResult(1, message)
      }
    }
  }
}

/**
 * Only the low 32 bits survive the toInt() calls that pass this key to Int.decode.
 */
private const val decodeKey: Long = 117215965873462L

/**
 * Cache of decoded results by index; its 17 slots match the size of the table from unpackStrings.
 */
private var decodedStrings: Array<String?> = arrayOfNulls(17)

/**
 * Built while the file's properties are set up, after the cache above, so Int.decode can rely on
 * both arrays.
 */
private var encryptedStrings: Array<String?> = unpackStrings()

// Splits two length-prefixed blobs into the string table, masking each chunk with a per-blob value.
private fun unpackStrings(): Array<String?> {
  val strings = arrayOfNulls<String>(17)
  var count = 0
  var blob = ""
  var length = blob.length
  var chunkLength = 8
  var offset = -1
  var mask = 17
  var firstBlob = true
  // Runs once per blob: the first pass starts with a chunk length of 8 and mask 17, the second
  // with 2 and mask 11, and each chunk becomes one table entry in order.
  while (true) {
    // Steps past the length character of the chunk; offset starts at -1 so the first chunk, which
    // has no length character, begins at 0.
    offset++
    val chars = blob.substring(offset, offset + chunkLength).toCharArray()
    var j = 0
    do {
      val keyByte = when (j % 7) {
        0 -> 51
        1 -> 51
        2 -> 111
        3 -> 9
        4 -> 47
        5 -> 86
        else -> 31
      }
      // Each character is XORed with the blob mask combined with a key byte picked by its position
      // modulo 7, so the pattern repeats every seven characters.
      chars[j] = (chars[j].code xor (mask xor keyByte)).toChar()
      j++
    } while (j < chars.size)
    strings[count++] = String(chars).intern()
    offset += chunkLength
    // When text remains, the character right after the chunk holds the next chunk's length and
    // offset points at it, so the loop's increment skips it.
    if (offset < length) {
      chunkLength = blob[offset].code
      continue
    }
    if (!firstBlob) {
      break
    }
    // Resets every cursor for the second blob; after that pass the break above ends the loop.
    firstBlob = false
    blob = ""
    length = blob.length
    chunkLength = 2
    offset = -1
    mask = 11
  }
  return strings
}

private inline fun Int.decode(seed: Int, key: Int): String {
  // The receiver, the key and a fixed constant are XORed and cut to 16 bits to give the table
  // index, which must name an entry filled by unpackStrings.
  val i = (this xor key xor 0xffff9271.toInt()) and 0xffff
  val decodedString = decodedStrings[i]
  if (decodedString == null) {
    val chars2 = encryptedStrings[i]!!.toCharArray()
    // The low byte of the stored first character picks a shift from the table below; it covers 0
    // to 254, and only 255 reaches else.
    val byte = (chars2[0].code and 0xff)
    val shiftValue: Int = when(byte) {
      0 -> 63
      1 -> 67
      2 -> 175
      3 -> 210
      4 -> 157
      5 -> 52
      6 -> 5
      7 -> 229
      8 -> 84
      9 -> 73
      10 -> 75
      11 -> 244
      12 -> 189
      13 -> 22
      14 -> 164
      15 -> 206
      16 -> 127
      17 -> 173
      18 -> 51
      19 -> 92
      20 -> 86
      21 -> 140
      22 -> 144
      23 -> 21
      24 -> 102
      25 -> 58
      26 -> 17
      27 -> 228
      28 -> 36
      29 -> 25
      30 -> 222
      31 -> 217
      32 -> 224
      33 -> 161
      34 -> 107
      35 -> 249
      36 -> 122
      37 -> 114
      38 -> 98
      39 -> 24
      40 -> 103
      41 -> 81
      42 -> 68
      43 -> 143
      44 -> 203
      45 -> 133
      46 -> 195
      47 -> 116
      48 -> 146
      49 -> 223
      50 -> 212
      51 -> 235
      52 -> 108
      53 -> 72
      54 -> 152
      55 -> 53
      56 -> 245
      57 -> 230
      58 -> 253
      59 -> 49
      60 -> 238
      61 -> 105
      62 -> 181
      63 -> 148
      64 -> 129
      65 -> 160
      66 -> 240
      67 -> 130
      68 -> 136
      69 -> 202
      70 -> 216
      71 -> 198
      72 -> 35
      73 -> 221
      74 -> 167
      75 -> 177
      76 -> 69
      77 -> 128
      78 -> 170
      79 -> 31
      80 -> 54
      81 -> 65
      82 -> 252
      83 -> 34
      84 -> 11
      85 -> 45
      86 -> 171
      87 -> 57
      88 -> 211
      89 -> 255
      90 -> 209
      91 -> 226
      92 -> 176
      93 -> 14
      94 -> 2
      95 -> 4
      96 -> 50
      97 -> 88
      98 -> 187
      99 -> 112
      100 -> 193
      101 -> 188
      102 -> 183
      103 -> 117
      104 -> 64
      105 -> 93
      106 -> 101
      107 -> 8
      108 -> 242
      109 -> 87
      110 -> 250
      111 -> 95
      112 -> 85
      113 -> 1
      114 -> 28
      115 -> 29
      116 -> 138
      117 -> 135
      118 -> 126
      119 -> 30
      120 -> 18
      121 -> 149
      122 -> 48
      123 -> 77
      124 -> 111
      125 -> 236
      126 -> 178
      127 -> 147
      128 -> 109
      129 -> 137
      130 -> 90
      131 -> 99
      132 -> 254
      133 -> 78
      134 -> 39
      135 -> 186
      136 -> 82
      137 -> 94
      138 -> 40
      139 -> 165
      140 -> 179
      141 -> 227
      142 -> 56
      143 -> 38
      144 -> 150
      145 -> 219
      146 -> 141
      147 -> 166
      148 -> 184
      149 -> 7
      150 -> 59
      151 -> 194
      152 -> 42
      153 -> 79
      154 -> 47
      155 -> 185
      156 -> 151
      157 -> 55
      158 -> 168
      159 -> 104
      160 -> 6
      161 -> 199
      162 -> 91
      163 -> 172
      164 -> 119
      165 -> 61
      166 -> 3
      167 -> 27
      168 -> 145
      169 -> 10
      170 -> 71
      171 -> 153
      172 -> 220
      173 -> 155
      174 -> 190
      175 -> 142
      176 -> 182
      177 -> 70
      178 -> 205
      179 -> 121
      180 -> 43
      181 -> 66
      182 -> 19
      183 -> 204
      184 -> 132
      185 -> 124
      186 -> 16
      187 -> 96
      188 -> 32
      189 -> 241
      190 -> 9
      191 -> 251
      192 -> 247
      193 -> 201
      194 -> 196
      195 -> 20
      196 -> 97
      197 -> 131
      198 -> 46
      199 -> 158
      200 -> 125
      201 -> 234
      202 -> 200
      203 -> 243
      204 -> 215
      205 -> 41
      206 -> 237
      207 -> 37
      208 -> 113
      209 -> 207
      210 -> 120
      211 -> 33
      212 -> 191
      213 -> 110
      214 -> 231
      215 -> 156
      216 -> 174
      217 -> 80
      218 -> 13
      219 -> 60
      220 -> 26
      221 -> 74
      222 -> 169
      223 -> 76
      224 -> 15
      225 -> 118
      226 -> 162
      227 -> 225
      228 -> 123
      229 -> 248
      230 -> 154
      231 -> 139
      232 -> 83
      233 -> 163
      234 -> 44
      235 -> 0
      236 -> 134
      237 -> 208
      238 -> 106
      239 -> 246
      240 -> 233
      241 -> 89
      242 -> 159
      243 -> 23
      244 -> 197
      245 -> 232
      246 -> 213
      247 -> 214
      248 -> 12
      249 -> 115
      250 -> 239
      251 -> 100
      252 -> 62
      253 -> 192
      254 -> 180
      else -> 218
    }
    // The seed XOR the key gives two starting bytes, less the shift and wrapped into 0..255; e.g.
    // a low byte of 10 with a shift of 63 gives 10 − 63 + 256 = 203.
    val k = seed xor key
    var b1 = (k and 255) - shiftValue
    if (b1 < 0) {
      b1 += 256
    }
    var b2 = ((k and 65535) ushr 8) - shiftValue
    if (b2 < 0) {
      b2 += 256
    }
    // Even positions use the first running byte and odd positions the second; after each use that
    // byte is rotated right by 3 within 8 bits and XORed with the character just produced, so each
    // output depends on all earlier ones of the same parity.
    for (x in chars2.indices) {
      if (x % 2 == 0) {
        chars2[x] = (chars2[x].code xor b1).toChar()
        b1 = ((b1 ushr 3 or (b1 shl 5)) xor chars2[x].code) and 255
      } else {
        chars2[x] = (chars2[x].code xor b2).toChar()
        b2 = ((b2 ushr 3 or (b2 shl 5)) xor chars2[x].code) and 255
      }
    }
    // Interned and cached, so later calls with the same index return this string without decoding
    // again.
    val string = String(chars2).intern()
    decodedStrings[i] = string
    return string
  }
  return decodedString
}
