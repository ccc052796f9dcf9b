package com.intellij.platform.split.connection.handshake

import com.intellij.platform.split.connection.creators.TransportInfo
import com.intellij.platform.split.connection.property.ConnectionState
import com.intellij.platform.split.connection.property.frames.model.ControlFrame
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.atomic.AtomicReference

/** The side of a split connection that answers a connection request. */
internal interface SplitConnection {
  val name: String

  /** The states this connection reports to its owner. */
  val outbox: SendChannel<ConnectionState>

  val relay: ControlRelay

  val connected: StateFlow<ConnectionState?>

  suspend fun awaitRequest(): Any

  fun isAccepted(request: Any): Boolean

  suspend fun sendAcceptance(resumable: Boolean)

  suspend fun replayPending(resumable: Boolean, items: List<ByteArray>)

  suspend fun awaitTransport()

  fun markResumable(resumable: Boolean)

  fun isResumable(): Boolean

  /** The transport state; [Sentinel] once the connection is done. */
  fun getStateRef(): AtomicReference<Transport2>

  fun fail(error: Throwable)

  fun close()

  /** Resumes the suspended call that [state] belongs to. */
  fun resumeState(state: ContinuationState): Any?
}

/** Sends control frames to the peer over the current transport. */
interface ControlRelay {
  fun attach(transport: TransportInfo)

  fun sendControl(frame: ControlFrame)
}

/** The transport state that relays frames over [transport]. */
class FrameRelay(val transport: TransportInfo) : Transport2
