/*
 * Sends a remote control session the local text rendering settings and measured glyph advances for
 * UI, editor and monospaced fonts, so the other side can size text the same way. initialize ties
 * display changes, look-and-feel changes, editor color scheme changes and two registry values to
 * updateFontMetrics. updateFontMetrics builds a full RemoteTextRenderingProperties through
 * getTextRenderingProperties and captureScaledMetrics, then sets it on the session.
 * onMisSizedTextRendering gathers keys for missing metrics, and a later EDT task passes them to
 * sendMetricsIfNotYet, which fires only keys not already in sentMetricsKeys. Both key sets are
 * plain mutable sets shared by these paths without locking.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.ui.UIUtil
import com.jetbrains.JBR
import com.jetbrains.codeWithMe.model.CharacterAdvances
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.FontMetricsKey
import com.jetbrains.codeWithMe.model.FontType
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsEnabled
import com.jetbrains.rd.platform.codeWithMe.lux.textAntiAliasingHintToLx
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import java.awt.Font
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform
import javax.swing.SwingUtilities
import javax.swing.UIManager
import kotlin.math.roundToInt
import sun.java2d.SunGraphicsEnvironment

/**
 * Overrides initialize and onMisSizedTextRendering from ThinClientFontMetricsReporterBase;
 * everything else is private support for those two entry points.
 */
class ThinClientFontMetricsReporter : ThinClientFontMetricsReporterBase {
    companion object {
        // Packed string constants; each entry is decoded on first use by decode()
        private val encodedStrings: Array<String?>
        /**
         * Cache parallel to encodedStrings, read and written by decode at the same slot index, so
         * each slot is transformed at most once.
         */
        private val decodedStrings: Array<String?>

        /**
         * Fills encodedStrings by cutting the data string into length-prefixed segments, XOR-ing
         * each segment's chars and interning the result; once the first data string runs out, it
         * switches once to a second string with its own key and start length, then stops.
         */
        init {
            val strings = arrayOfNulls<String>(45)
            var count = 0
            var data = ""
            var dataLength = data.length
            // The first segment's length is fixed here; every later length is read from the char
            // just before that segment.
            var segmentLength = 'F'.code
            var xorKey = 89
            var lastChunk = false
            // Starts at -1 because the loop increments before slicing; after each segment offset
            // points at the next length char, and that increment steps past it.
            var offset = -1
            while (true) {
                offset++
                val chars = data.substring(offset, offset + segmentLength).toCharArray()
                for (index in chars.indices) {
                    val mask = when (index % 7) {
                        0 -> 13
                        1 -> 41
                        2 -> 114
                        3 -> 83
                        4 -> 104
                        5 -> 104
                        else -> 94
                    }
                    // The key per char is xorKey XOR a mask chosen by position modulo 7; for
                    // example, index 0 with xorKey 89 uses 89 xor 13 = 84.
                    chars[index] = (chars[index].code xor (xorKey xor mask)).toChar()
                }
                strings[count++] = String(chars).intern()
                offset += segmentLength
                // If data remains, the char at offset gives the next segment's length; otherwise
                // the code either ends or moves to the second string.
                if (offset < dataLength) {
                    segmentLength = data[offset].code
                } else if (lastChunk) {
                    break
                } else {
                    data = ""
                    dataLength = data.length
                    segmentLength = 2
                    offset = -1
                    xorKey = 122
                    lastChunk = true
                }
            }
            encodedStrings = strings
            // Same size as encodedStrings, so any slot valid for one is valid for the other.
            decodedStrings = arrayOfNulls(45)
        }

        /**
         * A 256-entry table indexed by the low byte of a string's first char, so any such byte has
         * an entry; the value found is subtracted from both per-string keys in decode.
         */
        private val keyTable = intArrayOf(
            105, 35, 144, 65, 219, 230, 143, 122, 64, 69,
            157, 223, 190, 110, 33, 183, 142, 51, 57, 111,
            14, 209, 170, 203, 89, 141, 147, 177, 80, 173,
            244, 221, 252, 197, 48, 28, 211, 151, 125, 226,
            55, 196, 135, 16, 84, 36, 13, 172, 49, 2,
            228, 21, 77, 78, 56, 164, 169, 188, 205, 232,
            73, 1, 22, 210, 26, 138, 53, 146, 117, 236,
            98, 107, 50, 206, 198, 227, 159, 161, 242, 199,
            154, 63, 175, 129, 251, 62, 191, 12, 112, 167,
            202, 120, 254, 121, 168, 204, 222, 90, 40, 31,
            233, 207, 249, 92, 72, 193, 139, 213, 231, 212,
            97, 79, 102, 178, 74, 237, 181, 240, 153, 20,
            174, 10, 32, 9, 246, 176, 160, 99, 158, 101,
            248, 114, 29, 155, 133, 148, 215, 8, 124, 86,
            229, 34, 184, 67, 103, 131, 15, 216, 130, 18,
            118, 163, 70, 200, 132, 25, 217, 96, 250, 43,
            19, 38, 42, 46, 82, 85, 171, 95, 224, 192,
            3, 179, 195, 39, 71, 194, 68, 27, 60, 220,
            140, 247, 88, 109, 201, 54, 126, 81, 149, 91,
            245, 104, 52, 208, 61, 87, 108, 93, 189, 152,
            0, 100, 182, 58, 156, 180, 238, 11, 23, 235,
            165, 24, 225, 255, 243, 239, 113, 37, 136, 253,
            214, 185, 47, 5, 241, 187, 66, 83, 59, 17,
            106, 137, 127, 218, 41, 145, 75, 115, 162, 7,
            123, 44, 128, 30, 186, 6, 94, 150, 116, 45,
            134, 166, 234, 119, 4, 76
        )

        /**
         * Looks up a slot, returns the cached result if there is one, and otherwise derives two
         * byte keys from key XOR seed. It then XORs even and odd positions with separate running
         * keys and caches the interned result.
         */
        private fun decode(index: Int, key: Int, seed: Int): String {
            // The slot must fall below 45, the array size, or the lookup throws; callers pass
            // index and seed pairs for this reason.
            val slot = (index xor seed xor 0x5483) and 0xffff
            decodedStrings[slot]?.let { return it }
            val chars = encodedStrings[slot]!!.toCharArray()
            val shift = keyTable[chars[0].code and 0xff]
            val mixed = key xor seed
            // The low byte of mixed minus the table value is wrapped into 0..255; for example 10 -
            // 30 = -20 becomes 236.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            // The second byte of mixed gives the odd-position key, wrapped into 0..255 the same
            // way.
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // (k ushr 3 or k shl 5) and 0xff rotates the byte right by three bits (1
                    // becomes 32). Mixing in the char just produced makes each key depend on all
                    // earlier output at its parity.
                    evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            // Interned and stored in the slot, so later calls return the same instance without
            // recomputing it.
            val result = String(chars).intern()
            decodedStrings[slot] = result
            return result
        }
    }

    /**
     * Measures one font under one render context: advances of code points 0..127 from the font
     * itself, plus one CJK and one Hangul advance. The key stores only transform.scaleX, so
     * callers pass uniform scale transforms.
     */
    private fun captureMetrics(fontType: FontType, font: Font, fontStyle: Int, fontSize: Float, transform: AffineTransform, textAntialiasing: Any, fractionalMetrics: Any?): FontMetrics {
        val renderContext = FontRenderContext(transform, textAntialiasing, fractionalMetrics)

        val primaryLatinFontMetrics = fontMetricsAccessor.getMetrics(font, renderContext)
        // Advances of the character range 0..127
        val primaryLatinFontCharacterAdvances = MutableList(127 + 1) { fontMetricsAccessor.codePointWidth(primaryLatinFontMetrics, it) }.toFloatArray()

        // Only Editor fonts go through UIUtil.getFontWithFallback for the CJK and Hangul
        // measurements; UI and monospaced fonts are measured directly.
        val emField = if (fontType == FontType.Editor) UIUtil.getFontWithFallback(font) else font
        val fallbackFontMetrics = fontMetricsAccessor.getMetrics(emField, renderContext)

        // Advances of the first CJK ideograph and the first Hangul syllable
        val fallbackFontCJKAdvance = fontMetricsAccessor.codePointWidth(fallbackFontMetrics, 0x4E00)
        val fallbackFontHangulAdvance = fontMetricsAccessor.codePointWidth(fallbackFontMetrics, 0xAC00)

        // The key has the same fields that onMisSizedTextRendering builds from a Graphics2D, which
        // is what lets sentMetricsKeys match the two paths.
        return FontMetrics(
            FontMetricsKey(
                fontType, fontStyle, fontSize, transform.scaleX.toFloat(),
                textAntiAliasingHintToLx(textAntialiasing), fractionalMetricsEnabled(fractionalMetrics)
            ),
            CharacterAdvances(primaryLatinFontCharacterAdvances, fallbackFontCJKAdvance, fallbackFontHangulAdvance)
        )
    }

    /**
     * Collects the distinct horizontal default scales of all screens in ascending order; screens
     * at 2.0, 1.0 and 1.0 give [1.0, 2.0]. Setting the property runs the updateFontMetrics handler
     * advised in initialize.
     */
    private fun updateMonitorScales() {
        val devices = graphicsEnvironment.screenDevices.toList()
        monitorScales.value = devices.map { it.defaultConfiguration.defaultTransform.scaleX }.distinct().sorted()
    }
    private val fontMetricsAccessor = JBR.getFontMetricsAccessor()
    private val graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment() as SunGraphicsEnvironment
    /**
     * Starts empty; until updateMonitorScales runs, captureScaledMetrics loops over no scales and
     * returns no metrics.
     */
    private val monitorScales = Property<List<Double>>(emptyList())
    /**
     * Rounds 110% of the UI size to a whole point: 13f gives 14.3, then 14f; 12f gives 13.2, then
     * 13f.
     */
    private fun aiPanelDefaultFontSize(baseUiFontSize: Float) = (baseUiFontSize * 1.1f).roundToInt().toFloat()
    /**
     * For a base size of 13 this yields 14 plain, 13 bold, 13 plain, 12 plain, 11 plain and 9
     * plain.
     */
    private fun typicallyUsedFontVariants(baseUiFontSize: Float) = listOf(
        aiPanelDefaultFontSize(baseUiFontSize) to Font.PLAIN,
        baseUiFontSize to Font.BOLD,
        baseUiFontSize to Font.PLAIN,
        baseUiFontSize - 1 to Font.PLAIN,
        baseUiFontSize - 2 to Font.PLAIN,
        baseUiFontSize - 4 to Font.PLAIN,
    )

    /**
     * Reads the UI and editor antialiasing and fractional-metrics hints, logs them, then gathers
     * metrics for the UI font, the editor font family and the monospaced UI font. Each group is
     * captured only when the font name or family equals an expected value; otherwise a log line is
     * written and the group adds nothing.
     */
    private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
        val seed = 117258545598571L.toInt()
        val uiTextAAHint = AntialiasingType.getKeyForCurrentScope(false)
        val uiTextFractionalMetricsHint = AppUIUtil.getAdjustedFractionalMetricsValue()
        val editorTextAAHint = AntialiasingType.getKeyForCurrentScope(true)
        val editorTextFractionalMetricsHint = UISettings.getEditorFractionalMetricsHint()
        val monitorScales = monitorScales.value
        // The !! assertions throw NullPointerException when no antialiasing key is available for
        // the scope.
        val uiAntiAliasing = textAntiAliasingHintToLx(uiTextAAHint!!)
        val uiFractionalMetrics = fractionalMetricsEnabled(uiTextFractionalMetricsHint)
        val editorAntiAliasing = textAntiAliasingHintToLx(editorTextAAHint!!)
        val editorFractionalMetrics = fractionalMetricsEnabled(editorTextFractionalMetricsHint)
        logger.info(decode(1643486730 - 22815, -1643486730 + 12985, seed) + uiAntiAliasing +
                    decode(1643486730 - 22814, -1643486730 + 35812, seed) + uiFractionalMetrics +
                    decode(1643486730 - 22813, 1643486730 - 24544, seed) + editorAntiAliasing +
                    decode(1643486730 - 22812, 1643486730 - 39915, seed) + editorFractionalMetrics +
                    decode(1643486730 - 22811, 1643486730 - 21556, seed) + monitorScales)

        // The UI font is read from UIManager, and its size2D also feeds the editor sizes and the
        // typical variants below.
        val currentLaF = UIManager.getFont(decode(1643486730 - 22826, 1643486730 - 29066, seed))
        val fontMetricsList = if (currentLaF.name == decode(1643486730 - 22825, 1643486730 - 11348, seed)) {
            buildList {
                // Each variant is captured for every monitor scale and hint combination, so one
                // variant can add several entries.
                typicallyUsedFontVariants(currentLaF.size2D).forEach { (size, fontStyle) ->
                    val expectedUiFont = currentLaF.deriveFont(fontStyle, size)
                    addAll(captureScaledMetrics(monitorScales, editorTextAAHint, uiTextAAHint, editorTextFractionalMetricsHint, uiTextFractionalMetricsHint, FontType.UI, expectedUiFont, fontStyle, size))
                }
            }.also { collectedUiFontMetrics ->
                val collectedSizes = collectedUiFontMetrics.map { it.key.fontSize }.distinct()
                logger.info(decode(1643486730 - 22824, -1643486730 + 19047, seed) + currentLaF.name +
                            decode(1643486730 - 22823, -1643486730 + 10013, seed) + collectedSizes)
            }
        } else {
            logger.info(decode(1643486730 - 22822, -1643486730 + 14735, seed))
            emptyList()
        }
        val editorFontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
        val editorFontFamily = editorFontPreferences.fontFamily
        // A set removes repeats: editor size 13, UI size 13 and AI panel size 14 give {13, 14}.
        val editorFontSizes = if (editorFontFamily == decode(1643486730 - 22819, 1643486730 - 14510, seed)) setOf(editorFontPreferences.getSize2D(editorFontFamily), currentLaF.size2D, aiPanelDefaultFontSize(currentLaF.size2D)) else emptySet()
        val editorFontMetrics = if (editorFontFamily == decode(1643486730 - 22819, 1643486730 - 14510, seed)) {
            val regularSubFamily = editorFontPreferences.regularSubFamily
            val boldSubFamily = editorFontPreferences.boldSubFamily
            // Styles 0..3 are the java.awt.Font combinations PLAIN, BOLD, ITALIC and BOLD|ITALIC,
            // each captured at every chosen size.
            buildList {
                editorFontSizes.forEach { size ->
                    (0..3).forEach { fontStyle ->
                        val font = FontFamilyService.getFont(editorFontFamily, regularSubFamily, boldSubFamily, fontStyle, size)
                        addAll(captureScaledMetrics(monitorScales, editorTextAAHint, uiTextAAHint, editorTextFractionalMetricsHint, uiTextFractionalMetricsHint, FontType.Editor, font, fontStyle, size))
                    }
                }
            }.also {
                logger.info(decode(1643486730 - 22801, -1643486730 + 8338, seed) + editorFontFamily +
                            decode(1643486730 - 22800, -1643486730 + 38474, seed) + editorFontSizes)
            }
        } else {
            logger.info(decode(1643486730 - 22799, 1643486730 - 36406, seed))
            emptyList()
        }
        // The monospaced font comes from UIManager as well, and its own size is the only one
        // captured.
        val currentMonoFont = UIManager.getFont(decode(1643486730 - 22798, 1643486730 - 21591, seed))

        val monoFontSize = currentMonoFont.size2D
        // Only the PLAIN style is measured for the monospaced font.
        val monospaceFontMetrics = if (currentMonoFont.name == decode(1643486730 - 22797, -1643486730 + 28722, seed)) {
            captureScaledMetrics(monitorScales, editorTextAAHint, uiTextAAHint, editorTextFractionalMetricsHint, uiTextFractionalMetricsHint, FontType.Monospaced, currentMonoFont, Font.PLAIN, monoFontSize).also {
                logger.info(decode(1643486730 - 22796, 1643486730 - 29597, seed) + monoFontSize)
            }
        } else {
            logger.info(decode(1643486730 - 22795, 1643486730 - 34581, seed))
            emptyList()
        }
        // The metrics list is ordered UI, then editor, then monospaced; keys already sent are
        // recorded from this list in updateFontMetrics.
        val fontMetricsList1 = fontMetricsList + editorFontMetrics + monospaceFontMetrics
        return RemoteTextRenderingProperties(
            uiAntiAliasing,
            uiFractionalMetrics,
            editorAntiAliasing,
            editorFractionalMetrics,
            fontMetricsList1
        )
    }

    /**
     * Display changes are funneled to the EDT, and the scales are computed once before advising.
     * The message bus and registry listeners share a nested disposable, so they end with the
     * lifetime.
     */
    override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
        val seed = 13024677369624L.toInt()
        val nestedDisposable = lifetime.createNestedDisposable()
        addDisplayChangeListener(lifetime) {
            // Display change callbacks may not arrive on the EDT; invokeLaterIfNeeded runs
            // updateMonitorScales there.
            UIUtil.invokeLaterIfNeeded { updateMonitorScales() }
        }
        updateMonitorScales()
        monitorScales.advise(lifetime) { updateFontMetrics(session) }

        val connection = ApplicationManager.getApplication().messageBus.connect(nestedDisposable)

        connection.subscribe(LafManagerListener.TOPIC, LafManagerListener { updateFontMetrics(session) })
        connection.subscribe(EditorColorsManager.TOPIC, EditorColorsListener { updateFontMetrics(session) })

        // Either registry value changing re-runs updateFontMetrics, posted to the EDT.
        Registry.get(decode(-1958447940 + 20171, 1958447940 - 15315, seed)).apply {
            addListener(object : RegistryValueListener {
                override fun afterValueChanged(value: RegistryValue) {
                    AppUIUtil.invokeOnEdt { updateFontMetrics(session) }
                }
            }, nestedDisposable)
        }
        Registry.get(decode(-1958447940 + 20170, 1958447940 - 19078, seed)).apply {
            addListener(object : RegistryValueListener {
                override fun afterValueChanged(value: RegistryValue) {
                    AppUIUtil.invokeOnEdt { updateFontMetrics(session) }
                }
            }, nestedDisposable)
        }
    }

    /**
     * Keys whose metrics the session already holds, either from the full properties or from
     * additionalFontMetrics.
     */
    private val sentMetricsKeys = mutableSetOf<FontMetricsKey>()
    /**
     * Keys gathered since the last scheduled send; empty means no send is pending.
     */
    private val scheduledMetricsKeys = mutableSetOf<FontMetricsKey>()
    /**
     * Works only when a registry flag is on (default false) and the font family maps to a
     * FontType. It builds a key from the graphics font, device scale and current hints, then
     * batches it. With keys A, B, A arriving before the task runs, A schedules one invokeLater, B
     * joins that batch and the second A returns early.
     */
    override fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D) {
        val seed = 58153024887470L.toInt()
        if (!Registry.`is`(decode(-832294500 + 7318, -832294500 + 16780, seed), false)) {
            return
        }
        val font = g.font
        val fontType = when (font.family) {
            decode(-832294500 + 7281, -832294500 - 4437, seed) -> FontType.UI
            decode(-832294500 + 7280, -832294500 + 1277, seed) -> FontType.Monospaced
            decode(-832294500 + 7283, 832294500 + 7509, seed) -> FontType.Editor
            else -> return
        }
        val fontSize = font.size2D
        val monitorScale = g.deviceConfiguration.defaultTransform.scaleX.toFloat()
        val antialiasingType = g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING)
        val antialiasingTypeLx = textAntiAliasingHintToLx(antialiasingType)
        val fractionalMetrics = g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS)
        val fractionalMetricsLx = fractionalMetricsEnabled(fractionalMetrics)
        val key = FontMetricsKey(fontType, font.style, fontSize, monitorScale, antialiasingTypeLx, fractionalMetricsLx)
        // Must be read before the add below, or the first key of a batch would never schedule a
        // send.
        val shouldScheduleLater = scheduledMetricsKeys.isEmpty()
        val newKeyAdded = scheduledMetricsKeys.add(key)
        if (!newKeyAdded) return
        if (shouldScheduleLater) {
            SwingUtilities.invokeLater {
                sendMetricsIfNotYet(session, scheduledMetricsKeys)
                // Clearing after the send makes the next new key start a fresh batch and schedule
                // again.
                scheduledMetricsKeys.clear()
            }
        }
    }

    /**
     * sentMetricsKeys.add both tests and records a key, so each key is captured and sent at most
     * once until updateFontMetrics resets the set.
     */
    private fun sendMetricsIfNotYet(session: RemoteControlSession, fontMetricsKeys: Collection<FontMetricsKey>) {
        val seed = 76165890611849L.toInt()
        val neededMetrics = mutableListOf<FontMetrics>()
        for (key in fontMetricsKeys) {
            if (sentMetricsKeys.add(key)) {
                // The font is rebuilt from the key: UI and monospaced fonts come from UIManager
                // with the key's style and size, and editor fonts come from FontFamilyService with
                // the scheme's sub-families.
                val font: Font = when (key.fontType) {
                    FontType.UI -> UIManager.getFont(decode(-1059438810 + 36617, 1059438810 - 25707, seed)).deriveFont(key.style, key.fontSize)
                    FontType.Editor -> {
                        val editorFontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences

                        FontFamilyService.getFont(decode(-1059438810 + 36610, 1059438810 - 21820, seed),
                                                  editorFontPreferences.regularSubFamily,
                                                  editorFontPreferences.boldSubFamily,
                                                  key.style, key.fontSize
                        )
                    }

                    FontType.Monospaced -> UIManager.getFont(decode(-1059438810 + 36614, 1059438810 - 19572, seed)).deriveFont(key.style, key.fontSize)
                }
                val scale = key.monitorScale.toDouble()
                // A uniform scale transform, matching the single monitorScale the key records.
                val transform = AffineTransform.getScaleInstance(scale, scale)
                val textAntialiasingHint = toAwtHint(key.antiAliasing)
                val fractionalMetricsHint = fractionalMetricsAwtHint(key.fractionalMetrics)
                val metrics = captureMetrics(key.fontType, font, key.style, key.fontSize, transform, textAntialiasingHint, fractionalMetricsHint)
                logger.info(decode(-1059438810 + 36615, 1059438810 - 35394, seed) + key)
                neededMetrics += metrics
            } else {
                logger.debug {
                    decode(-1059438810 + 36604, -1059438810 + 32104, seed) + key +
                    decode(-1059438810 + 36605, -1059438810 + 34967, seed)
                }
            }
        }
        // When every key was already sent, nothing is fired on the session.
        if (neededMetrics.isEmpty()) return
        session.additionalFontMetrics.fire(neededMetrics)
    }

    // Captures the metrics for every monitor scale, plus the variants needed for the other hint combinations
    private fun captureScaledMetrics(scales: List<Double>, editorAAHint: Any?, uiAAHint: Any?, editorFractionalHint: Any?, uiFractionalHint: Any?, fontType: FontType, font: Font, fontStyle: Int, fontSize: Float): MutableList<FontMetrics> {
        // For each scale, the first capture uses the primary hints: editor hints for Editor fonts
        // and UI hints for the others.
        val monitorScales = scales
        return mutableListOf<FontMetrics>().apply {
            monitorScales.forEach { scale ->
                val transform = AffineTransform.getScaleInstance(scale, scale)
                val primaryAAHint = if (fontType == FontType.Editor) editorAAHint else uiAAHint
                val primaryFractionalHint = if (fontType == FontType.Editor) editorFractionalHint else uiFractionalHint
                // The primary antialiasing hint is asserted non-null here.
                add(captureMetrics(fontType, font, fontStyle, fontSize, transform, primaryAAHint!!, primaryFractionalHint))
                // Further captures are skipped when the type is Monospaced or the fractional hints
                // match, unless the type is Editor with differing antialiasing. Editor with both
                // hints differing captures (editorAA, editorFrac), (uiAA, uiFrac) and (uiAA,
                // editorFrac); UI with differing fractional hints captures (uiAA, uiFrac) and
                // (uiAA, editorFrac).
                if ((fontType == FontType.Monospaced || editorFractionalHint == uiFractionalHint) &&
                    !(fontType == FontType.Editor && editorAAHint != uiAAHint)
                ) return@forEach
                val secondaryAAHint = uiAAHint
                val secondaryFractionalHint = if (fontType == FontType.Editor) uiFractionalHint else editorFractionalHint
                add(captureMetrics(fontType, font, fontStyle, fontSize, transform, secondaryAAHint!!, secondaryFractionalHint))
                if (fontType == FontType.Editor && editorAAHint != uiAAHint && editorFractionalHint != uiFractionalHint) {
                    add(captureMetrics(fontType, font, fontStyle, fontSize, transform, uiAAHint!!, editorFractionalHint))
                }
            }
        }
    }

    /**
     * Does nothing unless a registry flag is on (default false). Otherwise it replaces the
     * session's text rendering properties and resets sentMetricsKeys to the keys just sent.
     */
    private fun updateFontMetrics(session: RemoteControlSession) {
        val seed = 52736068866675L.toInt()
        if (!Registry.`is`(decode(-1834586790 + 6528, 1834586790 - 11025, seed), false)) {
            return
        }
        val textRenderingProperties = getTextRenderingProperties()
        session.textRenderingProperties.set(textRenderingProperties)
        // Cleared first so keys from earlier settings do not stop onMisSizedTextRendering from
        // requesting metrics the new properties lack.
        sentMetricsKeys.clear()
        textRenderingProperties.fontMetrics.forEach { sentMetricsKeys.add(it.key) }
    }
}
