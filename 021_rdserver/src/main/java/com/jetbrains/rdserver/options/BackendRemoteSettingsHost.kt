package com.jetbrains.rdserver.options

/** Shows settings dialogs of the backend on a client. */
class BackendRemoteSettingsHost {
  companion object {
    /** Client property of the root pane of a window that hosts settings shown on a client. */
    const val SETTINGS_HOST_WINDOW_KEY: String = "BackendRemoteSettingsHost.window"
  }
}
