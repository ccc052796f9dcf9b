@file:JvmName("RunConnection")

package com.jetbrains.thinclient.session

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.ConnectionInfo
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Connects with [connector] to every connection info [flow] gives, each connection in a lifetime nested in
 * [lifetime] that ends when the next info comes. Never completes normally.
 */
internal suspend fun runConnection(lifetime: Lifetime, flow: StateFlow<ConnectionInfo?>, connector: ClientSessionConnector): Nothing {
  flow.collectLatest { info ->
    if (info == null) return@collectLatest
    val connection = lifetime.createNested()
    try {
      connector.connect(connection.lifetime, info)
      awaitCancellation()
    }
    finally {
      connection.terminate()
    }
  }
  awaitCancellation()
}
