package com.intellij.platform.split.connection.socket

import com.intellij.platform.split.connection.property.frames.model.ControlFrame
import com.intellij.platform.split.connection.property.frames.model.Frame

/** The frame side of a transport. */
interface FrameSender {
  val isConnected: Boolean

  fun send(frame: Frame)

  suspend fun receive(): ControlFrame
}
