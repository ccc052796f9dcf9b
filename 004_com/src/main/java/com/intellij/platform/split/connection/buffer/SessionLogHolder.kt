package com.intellij.platform.split.connection.buffer

import com.intellij.openapi.diagnostic.Logger

// Holds the logger for SessionLoggerTarget.
object SessionLogHolder {
  val logger: Logger =
    Logger.getInstance(SessionLoggerTarget::class.java)
}
