// Stand-in for the IDE host: the application-level session of one client, a container of per-client services.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.Service
import com.intellij.serviceContainer.ComponentManagerImpl

open class ClientAppSessionImpl(override val clientId: ClientId, override val type: ClientKind) : ComponentManagerImpl(), ClientAppSession {
  override fun serviceTag(): String = "applicationService"

  override fun level(): Service.Level = Service.Level.APP
}
