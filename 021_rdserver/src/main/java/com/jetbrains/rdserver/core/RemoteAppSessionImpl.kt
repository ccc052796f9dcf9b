package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.components.Service
import com.intellij.serviceContainer.ComponentManagerImpl

/** The application-level session of a remote client: its own container of per-client services. */
open class RemoteAppSessionImpl(override val clientId: ClientId, override val type: ClientKind = ClientKind.GUEST) : ComponentManagerImpl(), ClientAppSession {
  override fun serviceTag(): String = "applicationService"
  override fun level(): Service.Level = Service.Level.APP
  override fun toString(): String = "RemoteAppSession($clientId)"
}
