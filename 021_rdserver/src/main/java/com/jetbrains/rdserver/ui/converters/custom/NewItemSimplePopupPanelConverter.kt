/*
 * Converts a new-item popup panel into a UI model control. It walks the panel's Swing tree
 * depth-first, converts each JComponent with toBeModel, and takes the first text box and the first
 * tree grid found among the converted descendants. Enter in the text box and double-click on the
 * grid both run the panel's applyAction. When the grid has at least two top-level rows, up and
 * down shortcuts on the text box move the grid's selection with wrap-around, and the two controls
 * are stacked in a vertical grid. The companion object supplies cached strings by slot from a
 * table built at class initialization.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeScrollSettings
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.ui.bedsl.withCustomShortcut
import com.jetbrains.rd.ui.bedsl.withDoubleClick
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions

import javax.swing.JComponent

class NewItemSimplePopupPanelConverter : RdConverter<NewItemSimplePopupPanel> {
  override fun convert(component: NewItemSimplePopupPanel, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    // The search stops at the first BeTextBox among the converted descendants. Nested Swing
    // children are reached by the traversal lambda, and only JComponent children are followed.
    val textBox = TreeTraverse.descendantsDfs(component) { it.components.mapNotNull { child -> child as? JComponent }.asSequence() }
      .map { it.toBeModel(trackOptions, lifetime).descendants() }
      .flatten()
      .filterIsInstance<BeTextBox>()
      .firstOrNull()
    // The inner-border validation style is applied only when a text box was found; a null text box
    // skips this step.
    textBox?.validationStyle?.set(ValidationStyle.InnerBorder)

    // The same traversal is repeated here, filtering for the first BeTreeGrid instead of a text
    // box.
    val grid = TreeTraverse.descendantsDfs(component) { it.components.mapNotNull { child -> child as? JComponent }.asSequence() }
      .map { it.toBeModel(trackOptions, lifetime).descendants() }
      .flatten()
      .filterIsInstance<BeTreeGrid>()
      .firstOrNull()

    val textBoxBehaviorWrapper = textBox
      ?.withCustomShortcut(lifetime, CommonShortcuts.ENTER, true) {
        component.applyAction.consume(null)
      }

    // The grid counts only when fakeRoot has two or more children. With zero or one child, or no
    // grid at all, the text box is returned alone. For example, a grid with a single child row
    // gives no list and no arrow-key navigation.
    if (grid == null || grid.fakeRoot.children.isEmpty() || grid.fakeRoot.children.size == 1) {
      return textBoxBehaviorWrapper
             ?: label(SplitBackendBundle.message(decodeString(-334490640 - 15629, 334490640 + 7560, 3801380578327L.toInt())))
    }
    // A usable grid without a text box is returned bare, without the double-click handler attached
    // below.
    if (textBoxBehaviorWrapper == null) {
      return grid
    }

    // Autoscroll is set to follow the selection before the keyboard handlers begin changing which
    // line is selected.
    grid.configuration.autoScroll.set(BeScrollSettings.AUTOSCROLL_TO_SELECTION)

    // The line list is taken once as a snapshot. Lines added to the grid later are not seen by the
    // up and down handlers.
    val lines = grid.descendantsOfType(BeTreeGridLine::class.java).toList()

    textBoxBehaviorWrapper
      .withCustomShortcut(lifetime, CommonShortcuts.getMoveUp(), true) {
        // When no line is selected, indexOfFirst gives -1, takeIf turns that into null, and the
        // handler returns without changing anything. If several lines are selected, only the first
        // one is moved.
        val selectedLineIndex = lines.indexOfFirst { it.isSelected.value }.takeIf { it >= 0 } ?: return@withCustomShortcut
        // The old line is cleared before the new one is set, so a single moved selection never
        // leaves two lines selected.
        lines[selectedLineIndex].isSelected.value = false
        val newLineIndex = if (selectedLineIndex == 0) lines.size - 1 else selectedLineIndex - 1
        lines[newLineIndex].isSelected.value = true
      }.withCustomShortcut(lifetime, CommonShortcuts.getMoveDown(), true) {
        val selectedLineIndex = lines.indexOfFirst { it.isSelected.value }.takeIf { it >= 0 } ?: return@withCustomShortcut
        lines[selectedLineIndex].isSelected.value = false
        val newLineIndex = if (selectedLineIndex == lines.size - 1) 0 else selectedLineIndex + 1
        lines[newLineIndex].isSelected.value = true
      }

    val listBehaviorWrapper = grid
      .withDoubleClick(lifetime) {
        component.applyAction.consume(null)
      }
    // The text box sits in the upper row and the list in the lower row.
    return verticalGrid {
      row {
        textBoxBehaviorWrapper
      }
      row {
        listBehaviorWrapper
      }
    }
  }

  companion object {
    /**
     * Holds 11 entries filled by the init block and read by decodeString through a slot index.
     */
    private val encodedStrings: Array<String?>
    /**
     * A cache the same size as encodedStrings; each slot stays null until decodeString first
     * resolves it.
     */
    private val decodedStrings: Array<String?>

    // Builds the table of encoded string constants from the packed data blocks
    init {
      val strings = arrayOfNulls<String>(11)
      var count = 0
      var data = ""
      var chunkLength = '\t'.code
      var key = 127
      var position = -1
      var lastBlock = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // The mask repeats every seven characters, following each character's position within
          // its chunk.
          val mask = when (index % 7) {
            0 -> 73
            1 -> 1
            2 -> 103
            3 -> 100
            4 -> 33
            5 -> 17
            else -> 93
          }
          // Each character is XORed with the current block key combined with the positional mask.
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        // The character right after a chunk gives the next chunk's length. Once the data runs out,
        // a second block with its own key and length is read once, and then the loop ends.
        if (position < data.length) {
          chunkLength = data[position].code
        }
        else if (!lastBlock) {
          data = ""
          chunkLength = '\u0002'.code
          key = 58
          position = -1
          lastBlock = true
        }
        else {
          break
        }
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(11)
    }

    // Decodes one entry of the string table and caches the result
    private fun decodeString(selector: Int, seed: Int, salt: Int): String {
      // The slot comes from XOR-mixing selector and salt with a constant and keeping the low 16
      // bits. It must fall inside the 11-entry table, or the array access throws.
      val slot = (selector xor salt xor 0xffffb2f0.toInt()) and 0xffff
      // Each slot is resolved once; later calls return the cached interned string without redoing
      // the work.
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // A per-string shift is chosen by the low byte of the stored string's first character.
        val shift = when (chars[0].code and 0xff) {
          0 -> 237
          1 -> 205
          2 -> 219
          3 -> 104
          4 -> 122
          5 -> 44
          6 -> 99
          7 -> 215
          8 -> 199
          9 -> 147
          10 -> 183
          11 -> 227
          12 -> 136
          13 -> 173
          14 -> 90
          15 -> 149
          16 -> 111
          17 -> 30
          18 -> 188
          19 -> 153
          20 -> 91
          21 -> 121
          22 -> 75
          23 -> 19
          24 -> 170
          25 -> 6
          26 -> 202
          27 -> 36
          28 -> 107
          29 -> 177
          30 -> 241
          31 -> 58
          32 -> 2
          33 -> 208
          34 -> 252
          35 -> 1
          36 -> 231
          37 -> 247
          38 -> 127
          39 -> 11
          40 -> 56
          41 -> 26
          42 -> 46
          43 -> 43
          44 -> 169
          45 -> 228
          46 -> 150
          47 -> 167
          48 -> 135
          49 -> 73
          50 -> 0
          51 -> 27
          52 -> 159
          53 -> 130
          54 -> 117
          55 -> 172
          56 -> 165
          57 -> 141
          58 -> 7
          59 -> 234
          60 -> 145
          61 -> 3
          62 -> 196
          63 -> 53
          64 -> 239
          65 -> 143
          66 -> 201
          67 -> 77
          68 -> 185
          69 -> 81
          70 -> 54
          71 -> 251
          72 -> 97
          73 -> 200
          74 -> 233
          75 -> 25
          76 -> 83
          77 -> 82
          78 -> 47
          79 -> 28
          80 -> 217
          81 -> 95
          82 -> 249
          83 -> 131
          84 -> 164
          85 -> 45
          86 -> 240
          87 -> 138
          88 -> 126
          89 -> 194
          90 -> 139
          91 -> 245
          92 -> 12
          93 -> 102
          94 -> 182
          95 -> 236
          96 -> 78
          97 -> 128
          98 -> 63
          99 -> 123
          100 -> 100
          101 -> 211
          102 -> 16
          103 -> 146
          104 -> 98
          105 -> 176
          106 -> 71
          107 -> 106
          108 -> 187
          109 -> 108
          110 -> 32
          111 -> 193
          112 -> 204
          113 -> 212
          114 -> 50
          115 -> 66
          116 -> 55
          117 -> 191
          118 -> 253
          119 -> 238
          120 -> 40
          121 -> 132
          122 -> 155
          123 -> 84
          124 -> 171
          125 -> 87
          126 -> 18
          127 -> 124
          128 -> 31
          129 -> 179
          130 -> 214
          131 -> 152
          132 -> 242
          133 -> 213
          134 -> 181
          135 -> 186
          136 -> 140
          137 -> 67
          138 -> 209
          139 -> 195
          140 -> 216
          141 -> 94
          142 -> 151
          143 -> 24
          144 -> 60
          145 -> 229
          146 -> 62
          147 -> 114
          148 -> 189
          149 -> 103
          150 -> 51
          151 -> 244
          152 -> 52
          153 -> 33
          154 -> 160
          155 -> 175
          156 -> 93
          157 -> 133
          158 -> 116
          159 -> 154
          160 -> 64
          161 -> 158
          162 -> 218
          163 -> 39
          164 -> 69
          165 -> 235
          166 -> 101
          167 -> 61
          168 -> 57
          169 -> 15
          170 -> 4
          171 -> 65
          172 -> 148
          173 -> 226
          174 -> 207
          175 -> 210
          176 -> 37
          177 -> 21
          178 -> 220
          179 -> 23
          180 -> 9
          181 -> 79
          182 -> 156
          183 -> 203
          184 -> 109
          185 -> 113
          186 -> 20
          187 -> 88
          188 -> 76
          189 -> 59
          190 -> 221
          191 -> 110
          192 -> 198
          193 -> 134
          194 -> 92
          195 -> 74
          196 -> 230
          197 -> 49
          198 -> 86
          199 -> 232
          200 -> 80
          201 -> 8
          202 -> 254
          203 -> 142
          204 -> 250
          205 -> 223
          206 -> 120
          207 -> 206
          208 -> 48
          209 -> 17
          210 -> 68
          211 -> 115
          212 -> 22
          213 -> 34
          214 -> 72
          215 -> 197
          216 -> 89
          217 -> 41
          218 -> 13
          219 -> 118
          220 -> 168
          221 -> 35
          222 -> 178
          223 -> 29
          224 -> 157
          225 -> 137
          226 -> 222
          227 -> 105
          228 -> 14
          229 -> 166
          230 -> 163
          231 -> 10
          232 -> 174
          233 -> 96
          234 -> 129
          235 -> 248
          236 -> 243
          237 -> 42
          238 -> 161
          239 -> 162
          240 -> 192
          241 -> 225
          242 -> 190
          243 -> 184
          244 -> 125
          245 -> 5
          246 -> 119
          247 -> 85
          248 -> 255
          249 -> 180
          250 -> 246
          251 -> 112
          252 -> 144
          253 -> 38
          254 -> 224
          else -> 70
        }
        // The even-position key comes from the low byte of seed XOR salt, and the odd-position key
        // from its second byte. Each has the shift subtracted and is wrapped back into 0 to 255.
        // For example, a low byte of 16 with a shift of 20 gives -4, which becomes 252.
        val mixed = seed xor salt
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each character, its key is rotated right
        // by three bits within a byte and XORed with the character just produced, so each output
        // depends on all earlier characters of the same parity.
        for (index in chars.indices) {
          val c = chars[index]
          if (index % 2 == 0) {
            chars[index] = (c.code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (c.code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // The interned result is stored in the cache, so repeated lookups of one slot return the
        // same String instance.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
