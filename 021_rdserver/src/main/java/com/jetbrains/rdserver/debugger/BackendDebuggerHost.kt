package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientAppSession

/** The backend's debugger for clients; this build has no remote-UI debugger, so no client uses one. */
object BackendDebuggerHost {
  fun useLuxDebugger(session: ClientAppSession): Boolean = false
}
