package com.jetbrains.rdserver.lifecycle

import com.intellij.openapi.diagnostic.Logger

internal object ConnectionLogger {
  private val logger = Logger.getInstance("#com.jetbrains.rdserver.lifecycle.connection")

  fun getLogger(): Logger = logger
}
