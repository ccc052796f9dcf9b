package com.intellij.platform.split.connection.buffer

import com.intellij.platform.split.connection.transport.buffer.frame.ControlFrame
import com.intellij.platform.split.connection.transport.buffer.frame.Frame
import com.jetbrains.rd.util.lifetime.Lifetime

/** Sends and receives frames over a channel. */
interface FrameTransport {
  val name: String

  fun send(frame: Frame)

  fun subscribeFrames(lifetime: Lifetime, filter: (Frame) -> Boolean, handler: (Frame) -> Unit)

  fun subscribeErrors(lifetime: Lifetime, handler: (Throwable) -> Unit)

  suspend fun receive(): ControlFrame?

  fun start()

  fun close()
}
