package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.plugins.PluginXmlRegistry
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.serviceContainer.ComponentManagerImpl
import kotlinx.coroutines.CoroutineScope

/** The project-level session of a remote client: its own container of per-client project services. */
open class RemoteProjectSessionImpl(override val project: Project, override val appSession: RemoteAppSessionImpl) : ComponentManagerImpl(), ClientProjectSession {
  override val clientId: ClientId get() = appSession.clientId
  override fun serviceTag(): String = "projectService"
  override fun level(): Service.Level = Service.Level.PROJECT

  /** Creates the per-client project services registered with preload="true", as the session starts. */
  fun preloadServices(scope: CoroutineScope) {
    for (entry in PluginXmlRegistry.getInstance().getExtensions("com.intellij.projectService")) {
      if (entry.get("client") == null || entry.get("preload") != "true") continue
      getService(PluginXmlRegistry.loadClass(entry, entry.get("serviceInterface") ?: entry.get("serviceImplementation")))
    }
  }

  override fun toString(): String = "RemoteProjectSession($clientId, ${project.name})"
}
