package com.jetbrains.rdserver.ports

/** The port the backend listens on for clients. */
sealed interface HostPort

/** A port given by number; 0 lets the system pick a free one. */
data class FixedHostPort(val port: Int) : HostPort

object HostPorts {
  val DEFAULT: HostPort = FixedHostPort(0)
}
