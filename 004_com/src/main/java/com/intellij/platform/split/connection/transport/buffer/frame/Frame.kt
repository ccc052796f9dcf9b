package com.intellij.platform.split.connection.transport.buffer.frame

import java.nio.ByteBuffer

/** A frame of the buffered transport: one kind byte, then the payload. */
sealed class Frame(private val kind: Byte) {
  protected open val payload: ByteArray get() = ByteArray(0)

  fun toByteBuffer(): ByteBuffer {
    val bytes = payload
    return ByteBuffer.allocate(1 + bytes.size).put(kind).put(bytes).flip()
  }
}

/** A frame that carries control data. */
class ControlFrame(public override val payload: ByteArray) : Frame(FrameFactory.CONTROL) {
  override fun toString(): String = "ControlFrame(${payload.size} bytes)"
}

/** A frame that only keeps the connection alive. */
object HeartbeatFrame : Frame(FrameFactory.HEARTBEAT) {
  override fun toString(): String = "HeartbeatFrame"
}

object FrameFactory {
  internal const val HEARTBEAT: Byte = 0
  internal const val CONTROL: Byte = 1

  fun decode(buffer: ByteBuffer): Frame = when (val kind = buffer.get()) {
    HEARTBEAT -> HeartbeatFrame
    CONTROL -> ControlFrame(ByteArray(buffer.remaining()).also { buffer.get(it) })
    else -> throw IllegalArgumentException("Unknown frame kind $kind")
  }
}

/** A frame of another kind than the one expected. */
class UnexpectedFrameException(expected: Class<*>, actual: Frame) :
  Exception("Expected ${expected.simpleName}, got $actual")
