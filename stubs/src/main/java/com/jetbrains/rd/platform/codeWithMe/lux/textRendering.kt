// Stand-in for the IDE host: converts AWT text rendering hints to and from the protocol's values
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.codeWithMe.model.LxTextAntialiasing
import java.awt.RenderingHints

fun textAntiAliasingHintToLx(hint: Any): LxTextAntialiasing = when (hint) {
    RenderingHints.VALUE_TEXT_ANTIALIAS_OFF -> LxTextAntialiasing.Off
    RenderingHints.VALUE_TEXT_ANTIALIAS_ON, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP -> LxTextAntialiasing.Gray
    else -> LxTextAntialiasing.Lcd
}

fun toAwtHint(antiAliasing: LxTextAntialiasing): Any = when (antiAliasing) {
    LxTextAntialiasing.Off -> RenderingHints.VALUE_TEXT_ANTIALIAS_OFF
    LxTextAntialiasing.Gray -> RenderingHints.VALUE_TEXT_ANTIALIAS_ON
    LxTextAntialiasing.Lcd -> RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB
}

fun fractionalMetricsEnabled(hint: Any?): Boolean = hint == RenderingHints.VALUE_FRACTIONALMETRICS_ON

fun fractionalMetricsAwtHint(enabled: Boolean): Any =
    if (enabled) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
