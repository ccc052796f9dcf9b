package com.jetbrains.rdserver.lux.awt.graphics

import java.awt.GraphicsConfiguration
import java.awt.GraphicsDevice
import java.awt.GraphicsEnvironment
import java.awt.Rectangle
import java.awt.geom.AffineTransform
import java.awt.image.ColorModel

/** A client screen: its bounds and scale. */
class LuxGraphicsConfiguration(private val bounds: Rectangle, private val scale: Double) : GraphicsConfiguration() {
  override fun getDevice(): GraphicsDevice = GraphicsEnvironment.getLocalGraphicsEnvironment().defaultScreenDevice
  override fun getColorModel(): ColorModel = ColorModel.getRGBdefault()
  override fun getColorModel(transparency: Int): ColorModel = ColorModel.getRGBdefault()
  override fun getDefaultTransform(): AffineTransform = AffineTransform.getScaleInstance(scale, scale)
  override fun getNormalizingTransform(): AffineTransform = AffineTransform()
  override fun getBounds(): Rectangle = Rectangle(bounds)
  override fun equals(other: Any?) = other is LuxGraphicsConfiguration && other.bounds == bounds && other.scale == scale
  override fun hashCode() = bounds.hashCode()
}
