package com.intellij.cwm.plugin.ui

/**
 * The host's balloon notifications of the collaboration plug-in.
 */
object CWMHostNotifications {
  /**
   * The display id under which each kind of host balloon is shown and counted.
   */
  enum class DisplayId(val value: String) {
    GUEST_CONNECTED("cwm.host.guest.connected"),
    GUEST_DISCONNECTED("cwm.host.guest.disconnected"),
    GUEST_LIMIT_REACHED("cwm.host.guest.limit.reached"),
    FOLLOWING_RETARGETED("cwm.host.following.retargeted"),
    FOLLOWING_REQUESTED("cwm.host.following.requested"),
    LICENSE_REQUIRED("cwm.host.license.required"),
  }
}
