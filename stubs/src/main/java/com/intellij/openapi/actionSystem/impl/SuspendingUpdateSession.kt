// Stand-in for the IDE host: an action update session that computes presentations in coroutines
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation

interface SuspendingUpdateSession {
  suspend fun presentation(action: AnAction): Presentation
}

interface SuspendingUpdateSessionInternal : SuspendingUpdateSession {
  /** Calls [visitor] with every cached (action, cache key, value) of the session. */
  fun visitCaches(visitor: (AnAction, String, Any) -> Unit)
}
