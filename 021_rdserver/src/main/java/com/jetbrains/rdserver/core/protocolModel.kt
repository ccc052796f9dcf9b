package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.Solution

private val PROTOCOL_MODEL = Key.create<Solution>("rdserver.protocolModel")

/** The protocol's solution model of a client's project session. */
val ClientProjectSession.protocolModel: Solution
  get() = synchronized(this) {
    getUserData(PROTOCOL_MODEL) ?: Solution(project.name).also { putUserData(PROTOCOL_MODEL, it) }
  }
