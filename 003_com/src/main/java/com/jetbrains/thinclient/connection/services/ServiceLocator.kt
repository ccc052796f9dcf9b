package com.jetbrains.thinclient.connection.services

import com.intellij.platform.split.connection.session.status.ConnectionStatusService

/** The services the client's connection code uses. */
object ServiceLocator {
  val statusService: ConnectionStatusService = ConnectionStatusService()
  val connectionStatus get() = statusService

  fun getInstance(): ServiceLocator = this
}
