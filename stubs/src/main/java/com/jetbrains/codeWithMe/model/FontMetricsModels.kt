// Stand-in for the IDE host: protocol models of the text rendering the client reports (font metrics by key)
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

enum class FontType { UI, Editor, Monospaced }

enum class LxTextAntialiasing { Off, Gray, Lcd }

data class FontMetricsKey(
    val fontType: FontType,
    val style: Int,
    val fontSize: Float,
    val monitorScale: Float,
    val antiAliasing: LxTextAntialiasing,
    val fractionalMetrics: Boolean
)

class CharacterAdvances(latinAdvances: FloatArray, cjkAdvance: Float, hangulAdvance: Float)

class FontMetrics(val key: FontMetricsKey, advances: CharacterAdvances)

class RemoteTextRenderingProperties(
    val uiAntiAliasing: LxTextAntialiasing,
    val uiFractionalMetrics: Boolean,
    val editorAntiAliasing: LxTextAntialiasing,
    val editorFractionalMetrics: Boolean,
    val fontMetrics: List<FontMetrics>
)

class RemoteControlSession {
    val textRenderingProperties = Property<RemoteTextRenderingProperties?>(null)
    val additionalFontMetrics = Signal<List<FontMetrics>>()
}
