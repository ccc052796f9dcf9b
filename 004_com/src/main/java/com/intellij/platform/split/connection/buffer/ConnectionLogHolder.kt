package com.intellij.platform.split.connection.buffer

import com.intellij.openapi.diagnostic.Logger

// Holds the logger for QueuedByteChannel.
object ConnectionLogHolder {
  val logger: Logger =
    Logger.getInstance(QueuedByteChannel::class.java)
}
