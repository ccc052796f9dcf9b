@file:JvmName("RunConnection")

package com.jetbrains.thinclient.session

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.ConnectionInfo
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

/** Connects with [connector] to each info [flow] gives, in a nested lifetime that ends with the next info. */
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
