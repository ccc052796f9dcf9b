package com.jetbrains.rdserver.unattendedHost

/** Control-flow marker called at the start of remote-control commands; it changes no state. */
object UnattendedHostRemoteControlHandler {
  fun controlFlowFlags() {
  }
}
