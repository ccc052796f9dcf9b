package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.thinclient.connection.ConnectionInfo
import java.net.URI
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/** What the link loop is asked to do. */
sealed interface Request

/** Follows the links the user opens: connects to each one, or disconnects. */
class LinkConnectionLoop(val userName: String) {
  object Disconnect : Request

  class NewConnection(val url: URI) : Request

  /** A running connection and the link it follows. */
  class ConnectionProcess(val urlFlow: MutableStateFlow<ConnectionInfo>, val job: Job)

  private val terminated = CompletableDeferred<Unit>()

  /** Ends the loop. */
  fun terminate() {
    terminated.complete(Unit)
  }

  companion object {
    val logger: Logger = Logger.getInstance(LinkConnectionLoop::class.java)
  }
}

/** Who connects to which link. */
data class ConnectionFlowArguments(val userName: String, val url: URI)
