package com.intellij.platform.split.connection.socket

/** Something that carries a named channel. */
interface ChannelHost {
  val name: String
}
