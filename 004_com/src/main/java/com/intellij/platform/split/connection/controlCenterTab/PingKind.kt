package com.intellij.platform.split.connection.controlCenterTab

/** The pings the widget shows: over the direct connection, or through the UI thread. */
enum class PingKind(val description: String) {
  DIRECT("Direct ping"),
  UI("UI ping"),
}
