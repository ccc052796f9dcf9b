package com.intellij.platform.split.connection.network.quic

/** Address of a STUN/TURN server. */
data class StunTurnUrl(
  val host: String,
  val port: Int? = null,
  val protocol: StunTurnProtocol = StunTurnProtocol.UDP,
) {
  val portNotNull: Int get() = port ?: DEFAULT_PORT

  companion object {
    /** The standard STUN/TURN port. */
    const val DEFAULT_PORT: Int = 3478
  }
}

enum class StunTurnProtocol { UDP, TCP }
