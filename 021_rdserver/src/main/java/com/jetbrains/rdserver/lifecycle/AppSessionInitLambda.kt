/*
 * Bundles a listener, a lifetime and an app session so that a coroutine can later notify the
 * listener before the app session is initialized.
 */
package com.jetbrains.rdserver.lifecycle

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import kotlinx.coroutines.CoroutineScope

internal class AppSessionInitLambda(
  private val listener: RemoteClientSessionListener,
  private val lifetimeDefinition: LifetimeDefinition,
  private val sessionImpl: RemoteAppSessionImpl,
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    // This ConnectionProcessor call runs before the listener is notified, and its returned value
    // is not used.
    ConnectionProcessor.isStateCheckSkipped()
    return listener.beforeAppSessionInitialized(lifetimeDefinition, sessionImpl)
  }
}
