package com.jetbrains.gateway.api

/**
 * What a connection's custom component can ask of the window that shows it.
 */
interface CustomConnectionFrameContext {
  val isTraySupported: Boolean

  fun hideToTray()

  fun disconnect()
}
