package com.jetbrains.gateway.connectionFrame

import com.intellij.openapi.util.Disposer
import com.jetbrains.gateway.api.GatewayConnectionHandle
import com.jetbrains.gateway.connection.GatewayConnectionFrameManager
import java.util.concurrent.CopyOnWriteArrayList

class ConnectionFrameManagerImpl : GatewayConnectionFrameManager {
  private val frames = CopyOnWriteArrayList<ConnectionFrame>()

  /** The open connection windows. */
  fun get(): List<ConnectionFrame> = frames.toList()

  /** Opens the window of a connection; it is kept until it is disposed. */
  fun open(handle: GatewayConnectionHandle): ConnectionFrame {
    val frame = ConnectionFrame(handle)
    frames.add(frame)
    Disposer.register(frame) { frames.remove(frame) }
    return frame
  }
}
