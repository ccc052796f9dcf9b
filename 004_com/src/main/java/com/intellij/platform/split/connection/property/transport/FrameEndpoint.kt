package com.intellij.platform.split.connection.property.transport

/** A named end of a frame relay. */
interface FrameEndpoint {
  val name: String
}
