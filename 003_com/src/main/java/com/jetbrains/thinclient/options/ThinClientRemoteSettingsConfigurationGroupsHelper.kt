package com.jetbrains.thinclient.options

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.project.Project

/** Finds the settings pages of the client session by id, per project. */
class ThinClientRemoteSettingsConfigurationGroupsHelper {
  private val configurables = HashMap<Project?, MutableList<Configurable>>()

  fun getConfigurableFromId(project: Project?, id: String): Configurable? = synchronized(configurables) {
    configurables[project]?.firstOrNull { (it as? SearchableConfigurable)?.id == id }
  }

  companion object {
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsConfigurationGroupsHelper =
      session.getService(ThinClientRemoteSettingsConfigurationGroupsHelper::class.java)
  }
}
