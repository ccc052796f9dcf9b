package com.intellij.platform.split.connection.property.protocol.frames

import com.intellij.platform.split.connection.property.LockGuard
import com.intellij.platform.split.connection.property.frames.model.ControlFrame

/** Tells the peer its request is approved as far as this side goes. */
class ApprovedFrame : ControlFrame() {
  override fun toString(): String = "ApprovedFrame"
}

/** Tells the peer how its request was answered. */
class StateFrame(val state: LockGuard, val payload: ByteArray) : ControlFrame() {
  override fun toString(): String = "StateFrame($state)"
}
