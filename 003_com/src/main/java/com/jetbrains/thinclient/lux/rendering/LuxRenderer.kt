package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.ide.model.LxBitmap
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Graphics2D
import java.awt.image.BufferedImage
import java.util.concurrent.CopyOnWriteArrayList

/** Paints the bitmap the backend sent for [panel]. */
class LuxRenderer(private val lifetime: Lifetime, private val panel: LuxFrontendPanel, private val graphics: IOptProperty<LxBitmap>) {
  val listeners: MutableList<LuxRendererListener> = CopyOnWriteArrayList()

  @Volatile
  private var image: BufferedImage? = null

  /** Takes the current bitmap into the image that is drawn, tells the listeners and repaints the panel. */
  fun updateRenderer() {
    val bitmap = graphics.valueOrNull ?: return
    val next = BufferedImage(bitmap.width, bitmap.height, BufferedImage.TYPE_INT_ARGB)
    next.setRGB(0, 0, bitmap.width, bitmap.height, bitmap.pixels, 0, bitmap.width)
    image = next
    listeners.forEach { it.rendererUpdated(bitmap.width, bitmap.height) }
    panel.repaint()
  }

  fun draw(g: Graphics2D) {
    image?.let { g.drawImage(it, 0, 0, null) }
  }

  fun getBitmapSizeInBytes(): Long = image?.let { it.width.toLong() * it.height * 4 } ?: 0L
}
