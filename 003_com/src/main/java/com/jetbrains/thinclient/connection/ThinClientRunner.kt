package com.jetbrains.thinclient.connection

/** Runs a client session. */
class ThinClientRunner private constructor() {
  companion object {
    /** Starts [session] with [settings]: the settings are the session's first event. */
    suspend fun start(states: ClientState.Companion, settings: ClientConfig, session: ClientState) {
      session.events.emit(settings)
    }
  }
}
