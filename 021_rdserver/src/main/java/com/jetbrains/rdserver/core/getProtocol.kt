package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.Key
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol

private val PROTOCOL = Key.create<IProtocol>("rdserver.protocol")

/** The protocol of a client's connection. */
fun ClientAppSession.getProtocol(): IProtocol = synchronized(this) {
  getUserData(PROTOCOL) ?: Protocol(clientId.value).also { putUserData(PROTOCOL, it) }
}
