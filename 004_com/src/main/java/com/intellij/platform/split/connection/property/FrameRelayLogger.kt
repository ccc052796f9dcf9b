package com.intellij.platform.split.connection.property

import com.intellij.openapi.diagnostic.Logger

/** The log of [FrameRelay]. */
object FrameRelayLogger {
  private val logger = Logger.getInstance(FrameRelay::class.java)

  @JvmStatic
  fun get(): Logger = logger
}
