package com.jetbrains.thinclient.lux

import com.intellij.openapi.components.service

/** The client's Lux state: the wire statistics, when they are gathered. */
class LuxClientService {
  @Volatile
  var wireStats: LuxWireStats? = null

  companion object {
    fun getInstance(): LuxClientService = service()
  }
}
