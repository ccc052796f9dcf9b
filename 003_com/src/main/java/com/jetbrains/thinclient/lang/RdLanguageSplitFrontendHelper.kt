/*
 * Merges the module and extension descriptions of a language plugin's backend and frontend into
 * one ModulesInfo. collectAllModulesInfo fetches the backend half through RdLanguageSplitRpc,
 * suspending while it waits, and builds the frontend half locally with an FE
 * RdLanguageSplitHelper. It then labels each module by the side or sides it appears on, and
 * decides which missing mandatory extensions to report. Its error text comes from decodeString,
 * which reads strings unpacked once by the init block and caches each decoded result.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ExtensionInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleType
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModulesInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.WhereItRuns
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

object RdLanguageSplitFrontendHelper {
  // String obfuscator.
  private var encryptedStrings = arrayOfNulls<String>(3)
  /**
   * Holds decoded strings by slot. A null slot means not decoded yet, so each slot is decoded at
   * most once. Both arrays have three slots, which matches the most chunks init can store.
   */
  private var decryptedCache = arrayOfNulls<String>(3)
  private const val packedStrings = ""

  init {
    val source = packedStrings
    val length = source.length
    // The first chunk is 8 chars long; each later chunk is preceded by its length char.
    var chunkLength = '\b'.code
    // Starts at -1 so the increment at the top of the loop lands on 0 for the first chunk. For
    // later chunks, the same increment steps over the length char.
    var offset = -1
    val result = arrayOfNulls<String>(3)
    var index = 0
    do {
      offset++
      val chars = source.substring(offset, offset + chunkLength).toCharArray()
      val key = 123
      for (i in chars.indices) {
        // Each char is XORed with 123 and with a second value that cycles with period 7 by its
        // position in the chunk, so chars 0 and 7 use the same pair.
        when (i % 7) {
          0 -> chars[i] = (chars[i].code xor key xor 90).toChar()
          1 -> chars[i] = (chars[i].code xor key xor 83).toChar()
          2 -> chars[i] = (chars[i].code xor key xor 34).toChar()
          3 -> chars[i] = (chars[i].code xor key xor 45).toChar()
          4 -> chars[i] = (chars[i].code xor key xor 72).toChar()
          5 -> chars[i] = (chars[i].code xor key xor 97).toChar()
          else -> chars[i] = (chars[i].code xor key xor 45).toChar()
        }
      }
      // Chunks fill result in order, so the packed text can hold at most three chunks.
      result[index++] = String(chars).intern()
      offset += chunkLength
      // The char right after a chunk holds the next chunk's length as its code. For example, a
      // char with code 5 means the next 5 chars form the following chunk.
      if (offset < length) chunkLength = source[offset].code
    } while (offset < length)

    this.encryptedStrings = result
    // Every slot starts as not yet decoded.
    this.decryptedCache = arrayOfNulls(3)
  }

  suspend fun collectAllModulesInfo(
    frontendPluginDescriptor: IdeaPluginDescriptor,
    backendPluginId: String,
  ): ModulesInfo {
    // Only the low 32 bits reach decodeString, through toInt(). There they are XORed into both the
    // slot index and the key.
    val stringSeed = 136936066596610L

    // The backend call suspends, and the frontend side is collected only after it returns.
    val backendModulesInfo = RdLanguageSplitRpc.getInstance().getModulesInfo(backendPluginId)
    val frontendModulesInfo = RdLanguageSplitHelper(ModuleType.FE).collectModulesInfo(frontendPluginDescriptor)

    val resultModules = mutableListOf<ModuleInfo>()

    // associateBy keeps the last entry for a repeated module name, and both maps keep insertion
    // order.
    val backendModules = backendModulesInfo.modules.associateBy { it.moduleName }
    val frontendModules = frontendModulesInfo.modules.associateBy { it.moduleName }

    // Set plus yields the union in order: backend names first, then frontend-only names, each name
    // once. The result lists modules in that order.
    for (moduleName in backendModules.keys + frontendModules.keys) {
       // A module found on both sides becomes COMMON. Otherwise it takes the type of the one side
       // that has it.
       val moduleType = when {
         moduleName in backendModules && moduleName in frontendModules -> ModuleType.COMMON
         moduleName in backendModules -> ModuleType.BE
         moduleName in frontendModules -> ModuleType.FE
         else -> error(decodeString(-375695620, 375685416, stringSeed.toInt()) + moduleName + decodeString(-375695619, 375699286, stringSeed.toInt()))
       }
       // When both sides have the module, the backend entry supplies its extensions and the
       // frontend copy is dropped. Each extension is then rebuilt with its third field recomputed
       // as whether the merged type is in whereItRuns.allowedTypes. For example, a module present
       // on both sides becomes COMMON, so an extension whose allowed types lack COMMON gets false.
       val moduleInfo = (backendModules[moduleName] ?: frontendModules[moduleName])!!
      // Patch extensions where it runs
      val extensions = moduleInfo.extensions.map { epInfo ->
        ExtensionInfo(epInfo.epName, epInfo.whereItRuns, moduleType in epInfo.whereItRuns.allowedTypes,
                      epInfo.severity, epInfo.implementationList)
      }
      // Patch module type.
      resultModules += ModuleInfo(moduleInfo.moduleName, moduleType, extensions)
    }

    val missingExtensions = mutableListOf<ExtensionInfo>()

    // Missing extensions are keyed by epName. As with modules, the backend entry wins when both
    // sides report the same name.
    val backendMissingExtensions = backendModulesInfo.missingMandatoryExtensions.associateBy { it.epName }
    val frontendMissingExtensions = frontendModulesInfo.missingMandatoryExtensions.associateBy { it.epName }

    for (epName in backendMissingExtensions.keys + frontendMissingExtensions.keys) {
      val epInfo = (backendMissingExtensions[epName] ?: frontendMissingExtensions[epName])!!
      // An extension that runs as COMMON is reported only when both sides lack it; if just one
      // side lacks it, it is left out. Any other WhereItRuns value is reported when either side
      // lacks it, once per name.
      when (epInfo.whereItRuns) {
        WhereItRuns.COMMON -> {
          if (epName in backendMissingExtensions && epName in frontendMissingExtensions) {
            missingExtensions += epInfo
          }
        }
        else -> {
          missingExtensions += epInfo
        }
      }
    }

    // Modules keep the union order above. Missing extensions follow backend names first, then
    // frontend-only names.
    return ModulesInfo(resultModules, missingExtensions)
  }

  private fun decodeString(index: Int, key: Int, seed: Int): String {
    // The slot is (index xor seed xor 0x69fe) masked to 16 bits, so index and seed must combine to
    // 0, 1 or 2 to fit the three-slot arrays.
    val deobfIndex: Int = (index xor seed xor 0x69fe) and 0xffff
    if (decryptedCache[deobfIndex] == null) {
      val chars: CharArray = encryptedStrings[deobfIndex]!!.toCharArray()

      // The low byte of the first encoded char picks a starting offset from this table. Byte 255
      // falls to else. The first char is itself decoded below like the rest.
      val offset = when (chars[0].code and 0xFF) {
        0 -> 245
        1 -> 149
        2 -> 210
        3 -> 195
        4 -> 171
        5 -> 69
        6 -> 138
        7 -> 72
        8 -> 17
        9 -> 219
        10 -> 139
        11 -> 0
        12 -> 75
        13 -> 194
        14 -> 122
        15 -> 143
        16 -> 15
        17 -> 70
        18 -> 145
        19 -> 132
        20 -> 188
        21 -> 89
        22 -> 125
        23 -> 133
        24 -> 205
        25 -> 7
        26 -> 136
        27 -> 223
        28 -> 3
        29 -> 157
        30 -> 100
        31 -> 110
        32 -> 129
        33 -> 31
        34 -> 160
        35 -> 173
        36 -> 121
        37 -> 187
        38 -> 162
        39 -> 170
        40 -> 118
        41 -> 250
        42 -> 1
        43 -> 200
        44 -> 224
        45 -> 47
        46 -> 42
        47 -> 177
        48 -> 91
        49 -> 236
        50 -> 240
        51 -> 90
        52 -> 182
        53 -> 228
        54 -> 10
        55 -> 101
        56 -> 79
        57 -> 186
        58 -> 243
        59 -> 21
        60 -> 44
        61 -> 247
        62 -> 193
        63 -> 41
        64 -> 216
        65 -> 196
        66 -> 116
        67 -> 51
        68 -> 81
        69 -> 35
        70 -> 201
        71 -> 126
        72 -> 27
        73 -> 146
        74 -> 83
        75 -> 102
        76 -> 22
        77 -> 63
        78 -> 120
        79 -> 249
        80 -> 176
        81 -> 242
        82 -> 48
        83 -> 109
        84 -> 152
        85 -> 144
        86 -> 214
        87 -> 57
        88 -> 76
        89 -> 237
        90 -> 151
        91 -> 172
        92 -> 38
        93 -> 148
        94 -> 11
        95 -> 209
        96 -> 238
        97 -> 253
        98 -> 232
        99 -> 226
        100 -> 32
        101 -> 96
        102 -> 207
        103 -> 94
        104 -> 52
        105 -> 175
        106 -> 134
        107 -> 190
        108 -> 36
        109 -> 150
        110 -> 251
        111 -> 105
        112 -> 4
        113 -> 191
        114 -> 104
        115 -> 93
        116 -> 147
        117 -> 155
        118 -> 20
        119 -> 239
        120 -> 124
        121 -> 46
        122 -> 50
        123 -> 111
        124 -> 56
        125 -> 65
        126 -> 208
        127 -> 154
        128 -> 168
        129 -> 34
        130 -> 115
        131 -> 53
        132 -> 14
        133 -> 206
        134 -> 221
        135 -> 86
        136 -> 235
        137 -> 166
        138 -> 231
        139 -> 26
        140 -> 197
        141 -> 8
        142 -> 179
        143 -> 73
        144 -> 156
        145 -> 117
        146 -> 213
        147 -> 222
        148 -> 229
        149 -> 82
        150 -> 142
        151 -> 174
        152 -> 64
        153 -> 92
        154 -> 158
        155 -> 80
        156 -> 183
        157 -> 49
        158 -> 33
        159 -> 88
        160 -> 29
        161 -> 39
        162 -> 97
        163 -> 212
        164 -> 77
        165 -> 84
        166 -> 18
        167 -> 184
        168 -> 6
        169 -> 131
        170 -> 71
        171 -> 153
        172 -> 185
        173 -> 217
        174 -> 130
        175 -> 54
        176 -> 99
        177 -> 66
        178 -> 181
        179 -> 95
        180 -> 107
        181 -> 167
        182 -> 61
        183 -> 218
        184 -> 30
        185 -> 178
        186 -> 198
        187 -> 13
        188 -> 43
        189 -> 165
        190 -> 215
        191 -> 55
        192 -> 140
        193 -> 114
        194 -> 59
        195 -> 62
        196 -> 9
        197 -> 163
        198 -> 234
        199 -> 225
        200 -> 19
        201 -> 135
        202 -> 60
        203 -> 230
        204 -> 85
        205 -> 37
        206 -> 169
        207 -> 45
        208 -> 24
        209 -> 137
        210 -> 128
        211 -> 106
        212 -> 233
        213 -> 189
        214 -> 98
        215 -> 68
        216 -> 204
        217 -> 108
        218 -> 254
        219 -> 58
        220 -> 103
        221 -> 203
        222 -> 2
        223 -> 141
        224 -> 241
        225 -> 127
        226 -> 16
        227 -> 164
        228 -> 28
        229 -> 244
        230 -> 67
        231 -> 252
        232 -> 113
        233 -> 202
        234 -> 40
        235 -> 74
        236 -> 199
        237 -> 192
        238 -> 123
        239 -> 255
        240 -> 159
        241 -> 180
        242 -> 119
        243 -> 5
        244 -> 248
        245 -> 23
        246 -> 78
        247 -> 246
        248 -> 12
        249 -> 220
        250 -> 227
        251 -> 211
        252 -> 112
        253 -> 161
        254 -> 87
        else -> 25
      }

      // XOR with seed gives the key bytes: v1 is the low byte and v2 the byte above it.
      val key1 = key xor seed
      val v1 = key1 and 0xFF
      val v2 = (key1 and 0xFFFF) ushr 8

      // Subtracting offset wraps modulo 256. For example, v1 = 10 and offset = 20 give -10, which
      // is raised to 246.
      var key2 = (v1 - offset).let { if (it < 0) it + 0x100 else it }
      var key3 = (v2 - offset).let { if (it < 0) it + 0x100 else it }

      for (i in chars.indices) {
        // Even positions use key2 and odd positions use key3, so the two sets of positions form
        // separate chains.
        when (i % 2) {
          0 -> {
            chars[i] = (chars[i].code xor key2).toChar()
            // The shift pair rotates the byte right by 3, the mask below drops the bits shifted
            // above 8, and the just-decoded char is mixed in. For example, key2 = 1 rotates to 32,
            // and decoding 'A' (65) makes the next key 97. Each char thus depends on the previous
            // decoded char of the same parity.
            key2 = key2 ushr 3 or (key2 shl 5)
            key2 = (key2 xor chars[i].code) and 0xFF
          }
          else -> {
            chars[i] = (chars[i].code xor key3).toChar()
            key3 = key3 ushr 3 or (key3 shl 5)
            key3 = (key3 xor chars[i].code) and 0xFF
          }
        }
      }

      val joinToString = String(chars)
      // Interning makes equal decoded strings share one instance, and the cached copy is what
      // every later call for this slot returns.
      decryptedCache[deobfIndex] = joinToString.intern()
    }
    return decryptedCache[deobfIndex]!!
  }
}
