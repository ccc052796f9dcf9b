package com.jetbrains.rdserver.core

import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** Hooks called while a client's sessions are set up. */
interface RemoteClientSessionListener {
  fun beforeAppSessionInitialized(lifetime: LifetimeDefinition, session: RemoteAppSessionImpl) {}

  fun beforeProjectSessionInitialized(lifetime: LifetimeDefinition, session: RemoteProjectSessionImpl) {}

  fun projectSessionInitialized(lifetime: LifetimeDefinition, session: RemoteProjectSessionImpl) {}
}
