package com.jetbrains.rdserver.lifecycle

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import kotlinx.coroutines.CoroutineScope

internal class ServicePreloadTask(
  private val listener: RemoteClientSessionListener,
  private val lifetimeDefinition: LifetimeDefinition,
  private val sessionImpl: RemoteProjectSessionImpl,
  private val solution: Solution,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    ConnectionProcessor.isStateCheckSkipped()
    listener.projectSessionInitialized(lifetimeDefinition, sessionImpl)
  }
}
