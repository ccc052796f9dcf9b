/*
 * Holds a connection and a lifetime so that a coroutine can later pass the lifetime to the
 * connection's j and get back a Z.
 */
package com.jetbrains.rdserver.lifecycle

import com.intellij.platform.split.connection.j.j.j.A
import com.intellij.platform.split.connection.j.j.j.Z
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope

internal class ClientConnectionStartLambda(
  private val connection: A,
  private val lifetimeDefinition: LifetimeDefinition,
) {
  suspend operator fun invoke(scope: CoroutineScope): Z {
    // Runs before delegating to the connection, and its returned value is not used.
    ConnectionProcessor.isStateCheckEnabled()
    return connection.j(lifetimeDefinition)
  }
}
