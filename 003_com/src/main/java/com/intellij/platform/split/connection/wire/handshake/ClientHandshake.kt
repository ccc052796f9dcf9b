package com.intellij.platform.split.connection.wire.handshake

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.wire.transport.Transport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.nio.ByteBuffer
import java.nio.channels.ClosedByInterruptException
import kotlin.time.Duration

/** How long the client waits for the host's answer to its hello. */
class HandshakeSettings(val timeout: Duration)

/** The host's answer to the client's hello. */
sealed interface HandshakeResult

object HandshakeAccepted : HandshakeResult

object HandshakeRejected : HandshakeResult

/** Sends the client id (length-prefixed UTF-8), reads 1 = accepted or 0 = rejected; no answer gives null. */
object ClientHandshake {
  suspend fun perform(clientId: ClientId, settings: HandshakeSettings, transport: Transport): HandshakeResult? =
    withContext(Dispatchers.IO) {
      val id = clientId.value.toByteArray(Charsets.UTF_8)
      val hello = ByteBuffer.allocate(4 + id.size).putInt(id.size).put(id).flip()
      while (hello.hasRemaining()) transport.channel.write(hello)
      withTimeoutOrNull(settings.timeout) {
        val answer = ByteBuffer.allocate(1)
        while (answer.hasRemaining()) {
          // the timeout interrupts the blocking read, which closes the channel
          val read = try {
            runInterruptible { transport.channel.read(answer) }
          }
          catch (e: ClosedByInterruptException) {
            ensureActive()
            throw e
          }
          if (read < 0) return@withTimeoutOrNull null
        }
        when (answer.get(0).toInt()) {
          1 -> HandshakeAccepted
          0 -> HandshakeRejected
          else -> null
        }
      }
    }
}
