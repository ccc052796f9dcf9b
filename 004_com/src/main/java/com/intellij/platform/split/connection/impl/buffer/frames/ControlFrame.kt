package com.intellij.platform.split.connection.impl.buffer.frames

/** A control frame that a transport exchanges while it is being chosen. */
open class ControlFrame(val payload: ByteArray) {
  override fun toString(): String = "${javaClass.simpleName}(${payload.size} bytes)"
}

/** The frontend's answer to a new transport: whether it accepts it. */
class FrameSource(private val accepted: Boolean, payload: ByteArray = ByteArray(0)) : ControlFrame(payload) {
  fun isAccepted(): Boolean = accepted
}

/** Receives the control frames sent on a transport. */
fun interface FrameSink {
  fun send(frame: ControlFrame)
}

object FrameFactory {
  fun create(payload: ByteArray): ControlFrame = ControlFrame(payload)
}
