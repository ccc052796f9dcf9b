package com.jetbrains.thinclient.connection.services

import com.intellij.platform.split.connection.session.status.ConnectionStatusService

/** The services the client's connection code uses. */
class ServiceLocator private constructor() {
  val statusService: ConnectionStatusService = ConnectionStatusService()

  companion object {
    private val instance = ServiceLocator()

    fun getInstance(): ServiceLocator = instance
  }
}
