package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshAgentRequesterInfo
import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream

/** One local endpoint that ssh clients connect to as their agent. */
interface SshAgentIpc : Closeable {
  val key: String
  fun open()
  fun isOpen(): Boolean
  fun accept(): Streams
  fun cleanup()
  fun getRequesterProcessInfo(): SshAgentRequesterInfo?

  class Streams(val inputStream: InputStream, val outputStream: OutputStream, private val onClose: () -> Unit) : Closeable {
    override fun close() = onClose()
  }
}

interface SshAgentIpcFactory {
  fun exists(key: String): Boolean
  fun generateKey(): String
  fun create(key: String): SshAgentIpc
}
