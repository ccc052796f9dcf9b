package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.wire.handshake.HandshakeSettings
import kotlin.time.Duration.Companion.seconds

/** The connection settings in force. */
internal class ConnectionDefaults(val handshakeSettings: HandshakeSettings) {
  companion object {
    val current = ConnectionDefaults(HandshakeSettings(30.seconds))
  }
}
