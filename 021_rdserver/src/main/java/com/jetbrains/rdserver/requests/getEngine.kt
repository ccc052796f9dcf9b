package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.requests.RdPatchEngine

private val ENGINE = Key.create<RdPatchEngine>("rdserver.patchEngine")

/** The patch engine of a client's session. */
fun getEngine(session: ClientAppSession): RdPatchEngine = synchronized(session) {
  session.getUserData(ENGINE) ?: RdPatchEngine().also { session.putUserData(ENGINE, it) }
}

@JvmName("getSessionEngine")
fun ClientAppSession.getEngine(): RdPatchEngine = getEngine(this)
