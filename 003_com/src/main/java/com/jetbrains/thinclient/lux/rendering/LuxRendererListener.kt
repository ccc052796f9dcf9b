package com.jetbrains.thinclient.lux.rendering

/** Told when a panel's renderer has taken a new bitmap. */
interface LuxRendererListener {
  fun rendererUpdated(width: Int, height: Int)
}
