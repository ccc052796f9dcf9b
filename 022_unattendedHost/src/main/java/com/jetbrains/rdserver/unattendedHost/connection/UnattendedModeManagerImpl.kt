package com.jetbrains.rdserver.unattendedHost.connection

import com.intellij.openapi.components.service
import com.jetbrains.rdserver.ports.FixedHostPort
import com.jetbrains.rdserver.ports.HostPort
import java.net.InetAddress

/** Unattended (headless backend) mode: where the backend listens and the link clients use to reach it. */
class UnattendedModeManagerImpl {
  var isUnattendedMode: Boolean = false

  private var bindHost: InetAddress? = null
  private var port: HostPort? = null

  fun initUnattendedMode(bindHost: InetAddress?, port: HostPort) {
    this.bindHost = bindHost ?: InetAddress.getLoopbackAddress()
    this.port = port
  }

  /** The direct link to this backend, once unattended mode is initialised. */
  fun remoteDevDirectLink(): String? {
    val host = bindHost ?: return null
    val fixed = port as? FixedHostPort ?: return null
    return "tcp://${host.hostAddress}:${fixed.port}"
  }

  companion object {
    fun getInstance(): UnattendedModeManagerImpl = service()

    /** "true"/"1" and "false"/"0" (any case); anything else, or nothing, is no answer. */
    fun toBooleanWithNumerics(value: String?): Boolean? = when (value?.trim()?.lowercase()) {
      "true", "1" -> true
      "false", "0" -> false
      else -> null
    }

    val shouldTrustAllProjects: Boolean
      get() = toBooleanWithNumerics(System.getProperty("rdserver.trust.all.projects")) ?: false
  }
}
