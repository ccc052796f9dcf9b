// Stand-in for the IDE host: the backend's user settings (the host user's display name).
package com.jetbrains.rdserver

object BackendUserSettings {
  @JvmStatic
  var hostUserName: String = System.getProperty("user.name")
}
