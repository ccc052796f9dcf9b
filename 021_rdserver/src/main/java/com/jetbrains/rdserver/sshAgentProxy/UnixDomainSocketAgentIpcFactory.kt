package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshAgentRequesterInfo
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ClosedChannelException
import java.nio.channels.ServerSocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID

/** The agent endpoint as a Unix domain socket; the key is the socket's path. */
class UnixDomainSocketAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))

  override fun generateKey(): String =
    Path.of(System.getProperty("java.io.tmpdir"), "ssh-agent-" + UUID.randomUUID().toString().take(8) + ".sock").toString()

  override fun create(key: String): SshAgentIpc = object : SshAgentIpc {
    private var server: ServerSocketChannel? = null
    override val key: String = key

    override fun open() {
      Files.deleteIfExists(Path.of(key))
      server = ServerSocketChannel.open(StandardProtocolFamily.UNIX).apply { bind(UnixDomainSocketAddress.of(key)) }
    }

    override fun isOpen(): Boolean = server?.isOpen == true

    override fun accept(): SshAgentIpc.Streams {
      val channel = (server ?: throw ClosedChannelException()).accept()
      return SshAgentIpc.Streams(Channels.newInputStream(channel), Channels.newOutputStream(channel)) { channel.close() }
    }

    override fun cleanup() {
      Files.deleteIfExists(Path.of(key))
    }

    override fun getRequesterProcessInfo(): SshAgentRequesterInfo? = null

    override fun close() {
      server?.close()
    }
  }
}
