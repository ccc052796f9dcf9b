package com.jetbrains.rdserver.sshAgentProxy

import java.util.UUID

/** The agent endpoint as a Windows named pipe; opening one needs the native pipe API, absent here. */
class WindowsNamedPipeSshAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = false

  override fun generateKey(): String = "\\\\.\\pipe\\ssh-agent-" + UUID.randomUUID().toString().take(8)

  override fun create(key: String): SshAgentIpc = throw UnsupportedOperationException("named pipes are not available: $key")
}
