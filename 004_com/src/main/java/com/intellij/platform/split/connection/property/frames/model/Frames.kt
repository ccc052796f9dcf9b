package com.intellij.platform.split.connection.property.frames.model

/** A frame a [com.intellij.platform.split.connection.property.FrameRelay] passes on. */
abstract class Frame

/** A frame that controls the relay itself. */
open class ControlFrame : Frame()

/** A numbered frame of payload; [confirmedNumber] acknowledges the peer's frames up to it. */
class DataFrame(val sequenceNumber: Int, val confirmedNumber: Int, val payload: ByteArray) : Frame() {
  val size: Int get() = payload.size

  override fun toString(): String = "DataFrame(#$sequenceNumber, confirmed=$confirmedNumber, $size bytes)"
}

/** A frame for the transport's own service, passed through unnumbered. */
class ServiceFrame(val payload: ByteArray) : Frame()

/** Asks the peer which frames it has, telling it the last one received here. */
class SyncRequestFrame private constructor(val receivedNumber: Int) : ControlFrame() {
  override fun toString(): String = "SyncRequestFrame(received=$receivedNumber)"

  companion object {
    fun create(receivedNumber: Int): SyncRequestFrame = SyncRequestFrame(receivedNumber)
  }
}

/** The peer's answer to a [SyncRequestFrame]: the last frame it confirms. */
class SyncResponseFrame(val confirmedNumber: Int) : ControlFrame() {
  override fun toString(): String = "SyncResponseFrame(confirmed=$confirmedNumber)"
}
