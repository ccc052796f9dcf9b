/*
 * Shows an icon, a status label and a host label side by side as one toolbar button, and runs the
 * wrapped action when a left click is released over it. The labels are filled from the
 * Presentation in init, and a property change listener keeps them in step afterwards. Mouse events
 * set the rollover and pressed flags. getPopState turns those flags into a state, and that state
 * picks the background colour and decides whether the new-UI background is painted at all. The
 * companion object supplies three property names, a place value and a colour key through
 * decryptString, which decodes string table entries on first use and caches them.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionButtonComponent.*
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JPanel

/**
 * The action, place and presentation passed in are used both to build the AnActionEvent on click
 * and to drive the labels' contents.
 */
class HostLabelDropdown(
    private val action: AnAction,
    private val place: String,
    private val presentation: Presentation
): JPanel(), ActionButtonComponent {
    /**
     * Tracks whether hostLabel is currently a child. updateShowState compares against it so the
     * label is never added or removed twice, and backgroundColor yields null in non-hover states
     * while it is false.
     */
    private var _shouldShow = true
    internal val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()
    private val iconLabel = IconLabel(this, AllIcons.Debugger.Console)
    private val hostLabel = HostLabel(this)
    /**
     * The status label forwards its own mouse events to this panel, so hovering it can count as
     * hovering the button.
     */
    private val statusLabel = object : StatusLabel() {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }
    /**
     * Rollover and pressed flags are set only in processMouseEvent and read by getPopState.
     */
    private var myRollover = false
    private var myMouseDown = false
    private val look = ActionButtonLook.SYSTEM_LOOK

    private var text: String
        get() = hostLabel.text
        set(value) { hostLabel.text = value }

    /**
     * Writes go through updateToolTipText, so they may install a HelpTooltip instead of a plain
     * Swing tooltip. Reads still return the host label's tooltip.
     */
    private var tooltipText: String?
        get() = hostLabel.toolTipText
        set(value) { updateToolTipText(value) }

    init {
        layout = BoxLayout(this, BoxLayout.X_AXIS)
        isOpaque = false
        border = BorderFactory.createEmptyBorder()

        // Under the new UI the empty border is replaced by a 3-pixel top inset.
        if (ExperimentalUI.isNewUI()) {
            val defaultMargins = 3
            border = JBUI.Borders.emptyTop(defaultMargins)
        }

        background = JBColor.PanelBackground
        // The panel takes keyboard focus only while a screen reader is active, so the SELECTED pop
        // state can arise only then.
        isFocusable = ScreenReader.isActive()
        // Mouse events are enabled directly, so processMouseEvent receives them even though no
        // listener is registered.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK)

        // Current presentation values are copied once here, because the listener below reports
        // only later changes.
        presentation.text?.let { text = it }
        iconLabel.icon = presentation.icon
        presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY)?.let { (color, text) ->
            statusLabel.updateStatus(color, text)
        }

        presentation.addPropertyChangeListener { e ->
            val key = 34600710372093L.toInt()
            // Events are dispatched by property name. The first three names come from
            // decryptString, and matches update the text, the tooltip and the icon in turn. Values
            // of the wrong type are ignored, except that the tooltip branch then clears the
            // tooltip to null.
            when (e.propertyName) {
                decryptString(-453764340 - 60400, 453764340 + 47339, key) -> (e.newValue as? String)?.let { text = it }
                decryptString(-453764340 - 60399, -453764340 - 48817, key) -> tooltipText = (e.newValue as? String)
                decryptString(-453764340 - 60398, 453764340 + 46368, key) -> (e.newValue as? Icon)?.let { iconLabel.icon = it }
                UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> (e.newValue as? StatusLabelUpdate)?.let { (color, text) -> statusLabel.updateStatus(color, text) }

            }
        }

        // Set after the labels are filled. At this point popState is normally NORMAL, so this is
        // usually the header background, or null if hidden.
        background = backgroundColor

        // Child order is icon, status, host, laid out left to right by the X-axis BoxLayout.
        add(iconLabel)
        add(statusLabel)
        add(hostLabel)
    }

    // Passes a child label's mouse event on to this component when the place matches
    internal fun fixHoveringOnMainToolbar(e: MouseEvent) {
        if (place != decryptString(222950070 + 25323, 222950070 + 11334, 85701554438218L.toInt())) return
        // The child's event goes through this panel's processMouseEvent, so the rollover and
        // pressed flags follow the pointer over the status label too. The event keeps the child's
        // coordinates.
        processMouseEvent(e)
    }

    /**
     * Removing and re-adding only hostLabel keeps its place: add appends, and the host label was
     * already last. Calling this twice with the same value changes nothing.
     */
    fun updateShowState(shouldShow: Boolean) {
        if (!shouldShow) {
            if (_shouldShow) remove(hostLabel)
        } else if (!_shouldShow) add(hostLabel)

        _shouldShow = shouldShow
    }

    override fun paintComponent(g: Graphics) {
        if (ExperimentalUI.isNewUI()) paintBackgroundNewUi(g) else look.paintBackground(g, this)
    }

    private fun paintBackgroundNewUi(g: Graphics) {
        // Nothing is drawn in the NORMAL state, so only hovered, pressed or focused buttons get a
        // filled background.
        if (popState == NORMAL) return
        val r = Rectangle(size)
        val color = backgroundColor ?: return
        // The drawing happens on a copy of the Graphics, disposed in finally, so the rendering
        // hints and colour never leak to the caller's Graphics.
        val g2d = g.create() as Graphics2D
        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
            g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)

            // The fill is a rounded rectangle covering the whole component, with both corner radii
            // taken from the theme's hover arc.
            val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float

            // Paint button's background
            g2d.color = color

            g2d.fill(
                RoundRectangle2D.Float(
                    r.x.toFloat(), r.y.toFloat(), r.width.toFloat(), r.height.toFloat(), arc, arc
                )
            )
        } finally {
            g2d.dispose()
        }
    }



    override fun updateUI() {
        // JPanel's constructor calls updateUI before this class's fields are set, so look can
        // still be null on that first call, and the safe call covers that case.
        if (ExperimentalUI.isNewUI()) super.updateUI() else look?.updateUI()
    }

    /**
     * With IDE help tooltips off, the plain Swing tooltip is used. Otherwise any earlier
     * HelpTooltip is disposed first so that repeated updates do not stack. A null or empty
     * description leaves no tooltip installed.
     */
    private fun updateToolTipText(description: String?) {
        if (!UISettings.isIdeHelpTooltipEnabled()) {
            toolTipText = description
            return
        }
        HelpTooltip.dispose(this)
        if (!description.isNullOrEmpty()) {
            HelpTooltip().setDescription(description).installOn(this)
        }
    }

    private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
        // AWT also reports isMetaDown for right-button events, so together with the button check
        // only plain left-button presses and releases are acted on.
        if (e.isMetaDown) return true
        val button = e.button

        return button != MouseEvent.BUTTON1
    }

    /**
     * Does nothing when the panel is disabled. Otherwise it runs the action through the action
     * manager's callbacks, records the toolbar click only when the action actually ran from a
     * mouse event, and then asks the enclosing toolbar, found by walking up the hierarchy, to
     * refresh its actions asynchronously.
     */
    private fun performAction(e: MouseEvent) {
        val context = DataManager.getInstance().getDataContext(this)
        val event = AnActionEvent.createEvent(
            context, presentation, place, ActionUiKind.TOOLBAR, e
        )

        if (!isEnabled) {
            return
        }


        val result = (event.actionManager as ActionManagerEx).performWithActionCallbacks(action, event) {
            actionPerformed(event)
        }

        // An action that the callbacks did not perform is neither recorded nor followed by a
        // toolbar refresh.
        if (!result.isPerformed) {
            return
        }

        if (event.inputEvent is MouseEvent) {
            ToolbarClicksCollector.record(action, place, e, event.dataContext)
        }

        val actionToolbar = ActionToolbar.findToolbarBy(this)
        actionToolbar?.updateActionsAsync()
    }

    private fun actionPerformed(event: AnActionEvent) {
        // Any visible help tooltip is hidden before the action runs, so it does not stay over
        // whatever the action opens.
        HelpTooltip.hide(this)
        action.actionPerformed(event)
    }

    override fun processMouseEvent(e: MouseEvent) {
        // The superclass dispatches to listeners first, and an event they consume skips the button
        // logic below.
        super.processMouseEvent(e)
        if (e.isConsumed) return


        val skipPress = checkSkipPressForEvent(e)
        when (e.id) {
            MouseEvent.MOUSE_PRESSED -> {
                if (skipPress) return
                if (!isEnabled) return
                myMouseDown = true
                repaint()
            }

            MouseEvent.MOUSE_RELEASED -> {
                if (skipPress) return
                if (!isEnabled) return
                myMouseDown = false
                // The action fires on release only while the pointer is still over the button.
                // Pressing, dragging off (which clears myRollover on exit) and releasing cancels
                // it.
                if (myRollover) {
                    performAction(e)
                }
                repaint()
            }

            MouseEvent.MOUSE_ENTERED -> {
                myRollover = true
                repaint()
            }

            MouseEvent.MOUSE_EXITED -> {
                myRollover = false
                repaint()
            }

            // Clicks are ignored because the action already ran on release.
            MouseEvent.MOUSE_CLICKED -> return
        }
    }

    override fun getPreferredSize(): Dimension {
        val size = super.getPreferredSize()
        val minButtonSize = ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE

        // The width comes from the layout of the three labels, and the height is fixed to the
        // toolbar's minimum button height whatever the labels need.
        return Dimension(size.width, minButtonSize.height)
    }

    /**
     * The checks are ordered: pushed needs both rollover and pressed. For example, pressing and
     * then leaving the button gives SELECTED if it has focus and NORMAL otherwise, not PUSHED.
     */
    override fun getPopState(): Int = when {
        myRollover && myMouseDown && isEnabled -> PUSHED
        myRollover && isEnabled -> POPPED
        isFocusOwner -> SELECTED
        else -> NORMAL
    }

    /**
     * Hovered or pushed states use a named theme colour, with the foreground colour as the
     * fallback. Other states use the header background for the state, or null while the host label
     * is hidden, and paintBackgroundNewUi then draws nothing.
     */
    private val backgroundColor: Color?
        get() = when (popState) {
            POPPED, PUSHED -> JBColor.namedColor(
                decryptString(90831510 + 36649, 90831510 + 57804, 42558740061273L.toInt()),
                JBColor.foreground()
            )
            else -> if (!_shouldShow) null else getHeaderBackgroundColor(this, popState)
        }

    companion object {
        // Strings unpacked once from the packed literals, still encoded per entry
        private val stringTable: Array<String?>
        // Lazily decoded entries of stringTable
        private val stringCache: Array<String?>

        /**
         * Walks each packed source in chunks. Each chunk after the first is preceded by one char
         * whose code gives the chunk's length. Every char in a chunk is XORed with the source's
         * chunk key combined with positionMask of its index. Up to 15 entries are stored.
         */
        init {
            val entries = arrayOfNulls<String>(15)
            var count = 0
            var source = ""
            var sourceLength = "".length
            var chunkLength = 6
            var offset = -1
            var chunkKey = 5
            var secondSource = false
            while (true) {
                // The increment steps past the length char, so the substring starts at the chunk
                // body. The first chunk of each source has no length char, so offset starts at -1.
                offset++
                val chars = source.substring(offset, offset + chunkLength).toCharArray()
                var k = 0
                do {
                    chars[k] = (chars[k].code xor (chunkKey xor positionMask(k))).toChar()
                    k++
                } while (k < chars.size)
                entries[count++] = String(chars).intern()
                offset += chunkLength
                if (offset < sourceLength) {
                    chunkLength = source[offset].code
                    continue
                }
                // After the first source, the state is reset for a second source with its own
                // first-chunk length and key. The loop ends once the second is exhausted.
                if (secondSource) break
                source = ""
                sourceLength = "".length
                chunkLength = 11
                offset = -1
                chunkKey = 76
                secondSource = true
            }
            stringTable = entries
            stringCache = arrayOfNulls(15)
        }

        /**
         * Gives a seven-value cycle, so a char's mask depends only on its index mod 7.
         */
        private fun positionMask(position: Int): Int = when (position % 7) {
            0 -> 114
            1 -> 11
            2 -> 123
            3 -> 7
            4 -> 123
            5 -> 21
            else -> 104
        }

        /**
         * The table slot is the low 16 bits of index xor salt xor a constant. The same slot yields
         * the same cached, interned string on every later call.
         */
        private fun decryptString(index: Int, seed: Int, salt: Int): String {
            val slot = (index xor salt xor 0xffffd5ed.toInt()) and 0xffff
            if (stringCache[slot] == null) {
                val chars = stringTable[slot]!!.toCharArray()
                // The first char's low byte, mapped through substitute, is taken away from both
                // starting keys.
                val shift = substitute(chars[0].code and 0xff)
                val mixed = seed xor salt
                // The starting keys are the low byte and the second byte of seed xor salt, each
                // wrapped to 0..255 after the subtraction. For example, a low byte of 10 with a
                // shift of 30 gives -20 + 256 = 236.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate keys. After each char, its key is rotated
                // right by 3 within 8 bits and XORed with the decoded char, so every char depends
                // on all earlier chars of the same parity. For example, key 9 rotates to 33 before
                // the mix.
                for (k in chars.indices) {
                    if (k % 2 == 0) {
                        chars[k] = (chars[k].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
                    } else {
                        chars[k] = (chars[k].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
                    }
                }
                stringCache[slot] = String(chars).intern()
            }
            return stringCache[slot]!!
        }

        /**
         * A fixed one-to-one table on 0..254. Any other input, which can only be 255 given the
         * caller's mask, maps to 28.
         */
        private fun substitute(value: Int): Int = when (value) {
            0 -> 201
            1 -> 69
            2 -> 230
            3 -> 138
            4 -> 117
            5 -> 70
            6 -> 215
            7 -> 17
            8 -> 31
            9 -> 186
            10 -> 181
            11 -> 162
            12 -> 8
            13 -> 26
            14 -> 99
            15 -> 35
            16 -> 129
            17 -> 134
            18 -> 96
            19 -> 146
            20 -> 102
            21 -> 0
            22 -> 166
            23 -> 25
            24 -> 41
            25 -> 182
            26 -> 94
            27 -> 251
            28 -> 9
            29 -> 45
            30 -> 60
            31 -> 24
            32 -> 46
            33 -> 72
            34 -> 63
            35 -> 121
            36 -> 180
            37 -> 135
            38 -> 203
            39 -> 131
            40 -> 116
            41 -> 111
            42 -> 79
            43 -> 165
            44 -> 98
            45 -> 57
            46 -> 125
            47 -> 29
            48 -> 30
            49 -> 65
            50 -> 229
            51 -> 144
            52 -> 140
            53 -> 3
            54 -> 246
            55 -> 137
            56 -> 18
            57 -> 88
            58 -> 36
            59 -> 52
            60 -> 109
            61 -> 200
            62 -> 167
            63 -> 80
            64 -> 222
            65 -> 168
            66 -> 245
            67 -> 254
            68 -> 156
            69 -> 97
            70 -> 124
            71 -> 59
            72 -> 115
            73 -> 68
            74 -> 198
            75 -> 206
            76 -> 247
            77 -> 150
            78 -> 228
            79 -> 152
            80 -> 191
            81 -> 50
            82 -> 119
            83 -> 226
            84 -> 106
            85 -> 173
            86 -> 32
            87 -> 233
            88 -> 87
            89 -> 133
            90 -> 160
            91 -> 190
            92 -> 169
            93 -> 219
            94 -> 73
            95 -> 15
            96 -> 132
            97 -> 193
            98 -> 7
            99 -> 244
            100 -> 194
            101 -> 89
            102 -> 249
            103 -> 231
            104 -> 49
            105 -> 163
            106 -> 76
            107 -> 218
            108 -> 234
            109 -> 83
            110 -> 127
            111 -> 155
            112 -> 225
            113 -> 128
            114 -> 188
            115 -> 202
            116 -> 22
            117 -> 21
            118 -> 172
            119 -> 101
            120 -> 143
            121 -> 100
            122 -> 179
            123 -> 84
            124 -> 86
            125 -> 237
            126 -> 170
            127 -> 23
            128 -> 212
            129 -> 199
            130 -> 53
            131 -> 1
            132 -> 10
            133 -> 67
            134 -> 217
            135 -> 114
            136 -> 141
            137 -> 177
            138 -> 221
            139 -> 210
            140 -> 33
            141 -> 19
            142 -> 27
            143 -> 161
            144 -> 248
            145 -> 5
            146 -> 56
            147 -> 91
            148 -> 224
            149 -> 108
            150 -> 62
            151 -> 159
            152 -> 75
            153 -> 176
            154 -> 6
            155 -> 4
            156 -> 158
            157 -> 95
            158 -> 139
            159 -> 120
            160 -> 209
            161 -> 185
            162 -> 255
            163 -> 37
            164 -> 216
            165 -> 192
            166 -> 197
            167 -> 54
            168 -> 104
            169 -> 178
            170 -> 223
            171 -> 82
            172 -> 38
            173 -> 184
            174 -> 175
            175 -> 207
            176 -> 214
            177 -> 47
            178 -> 151
            179 -> 71
            180 -> 78
            181 -> 142
            182 -> 250
            183 -> 81
            184 -> 205
            185 -> 2
            186 -> 238
            187 -> 147
            188 -> 48
            189 -> 174
            190 -> 232
            191 -> 11
            192 -> 107
            193 -> 103
            194 -> 40
            195 -> 66
            196 -> 20
            197 -> 39
            198 -> 241
            199 -> 126
            200 -> 235
            201 -> 187
            202 -> 149
            203 -> 196
            204 -> 43
            205 -> 204
            206 -> 92
            207 -> 51
            208 -> 118
            209 -> 208
            210 -> 64
            211 -> 113
            212 -> 236
            213 -> 227
            214 -> 110
            215 -> 252
            216 -> 220
            217 -> 74
            218 -> 136
            219 -> 148
            220 -> 171
            221 -> 253
            222 -> 123
            223 -> 130
            224 -> 153
            225 -> 55
            226 -> 77
            227 -> 122
            228 -> 16
            229 -> 42
            230 -> 105
            231 -> 85
            232 -> 242
            233 -> 189
            234 -> 239
            235 -> 12
            236 -> 61
            237 -> 183
            238 -> 145
            239 -> 13
            240 -> 154
            241 -> 157
            242 -> 93
            243 -> 240
            244 -> 112
            245 -> 243
            246 -> 164
            247 -> 34
            248 -> 14
            249 -> 90
            250 -> 211
            251 -> 213
            252 -> 195
            253 -> 58
            254 -> 44
            else -> 28
        }
    }
}
