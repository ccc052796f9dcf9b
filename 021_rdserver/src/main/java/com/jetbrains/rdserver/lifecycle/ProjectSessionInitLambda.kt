/*
 * Works like the app-session wrapper, but for projects. It holds a listener, a lifetime and a
 * project session. When a coroutine invokes it, it calls ConnectionProcessor.isStateCheckSkipped
 * and then the listener's beforeProjectSessionInitialized hook.
 */
package com.jetbrains.rdserver.lifecycle

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import kotlinx.coroutines.CoroutineScope

internal class ProjectSessionInitLambda(
  private val listener: RemoteClientSessionListener,
  private val lifetimeDefinition: LifetimeDefinition,
  private val sessionImpl: RemoteProjectSessionImpl,
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    ConnectionProcessor.isStateCheckSkipped()
    return listener.beforeProjectSessionInitialized(lifetimeDefinition, sessionImpl)
  }
}
