package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rd.ide.model.LxBitmap
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import java.awt.Color
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Window
import java.awt.image.BufferedImage

/** Collects what a window paints in a back buffer and sends the frame to the client's panel model. */
class LuxGraphicsAdapter(val connection: LuxHostConnection, private val window: Window, private val model: LxPanel) {
  var backBuffer: BufferedImage? = null
    private set
  var color: Color = Color.BLACK
  var background: Color = Color.WHITE
  var font: Font? = null
  private var operations = 0

  fun createGraphics(): Graphics2D {
    val width = maxOf(window.width, 1)
    val height = maxOf(window.height, 1)
    val buffer = backBuffer?.takeIf { it.width == width && it.height == height }
                 ?: BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB).also { backBuffer = it }
    operations++
    return buffer.createGraphics().also { g ->
      g.color = color
      g.background = background
      font?.let { g.font = it }
    }
  }

  fun getFontMetrics(font: Font): FontMetrics = window.getFontMetrics(font)

  /** A new screen: the next frame is drawn in a new buffer. */
  fun setGraphicsConfiguration(gc: GraphicsConfiguration) {
    backBuffer = null
  }

  fun flush() {
    val buffer = backBuffer ?: return
    model.graphics.set(LxBitmap(buffer.width, buffer.height, buffer.getRGB(0, 0, buffer.width, buffer.height, null, 0, buffer.width)))
    operations = 0
  }

  fun drawOperationsCollected(): Int = operations

  fun clear() {
    operations = 0
  }

  fun dispose() {
    backBuffer = null
  }
}
