// Stand-in for the IDE host: the editors opened for one file in a tab, available once they are created
package com.intellij.openapi.fileEditor.impl

import kotlinx.coroutines.CompletableDeferred

open class EditorComposite {
  private val available = CompletableDeferred<Unit>()

  /** Marks the editors as created. */
  fun setAvailable() {
    available.complete(Unit)
  }

  suspend fun waitForAvailable() {
    available.await()
  }
}
