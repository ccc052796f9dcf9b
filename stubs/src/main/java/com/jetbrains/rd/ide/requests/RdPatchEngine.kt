// Stand-in for the IDE host: the patch engine of a client; accumulating sessions collect changes into a patch
package com.jetbrains.rd.ide.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.ide.model.ChangeReason
import com.jetbrains.rd.ide.model.RdPatch
import java.io.Closeable
import kotlinx.coroutines.CompletableDeferred

class RdPatchEngine : PatchEngine() {
  private val sessions = ArrayDeque<AccumulatingSession>()

  class AccumulatingSession(val name: String) {
    private val items = ArrayList<Any>()
    var changeScope: Any? = null
    internal val completed = CompletableDeferred<Unit>()

    /** Suspends until the session is closed. */
    suspend fun awaitCompleted() = completed.await()

    fun pushChange(item: Any) {
      items.add(item)
    }

    fun buildPatchAndClear(): RdPatch = RdPatch(name, items.toList()).also { items.clear() }
  }

  inner class ChangeAccumulatingSessionToken(val session: AccumulatingSession) : Closeable {
    override fun close() {
      sessions.remove(session)
      session.completed.complete(Unit)
    }
  }

  val hasActivePatch: Boolean get() = sessions.isNotEmpty()

  val currentSession: AccumulatingSession? get() = sessions.lastOrNull()

  val currentChangeScope: AccumulatingSession get() = sessions.last()

  fun softAssertThereIsNoActivePatch(message: String) {
    if (hasActivePatch) logger<RdPatchEngine>().error(message)
  }

  fun openAccumulatingSession(nested: Boolean, name: String): Closeable {
    val session = AccumulatingSession(name)
    sessions.addLast(session)
    return ChangeAccumulatingSessionToken(session)
  }

  fun openAccumulatingSession(nested: Boolean, name: String, reason: ChangeReason, command: Class<*>?, session: ClientAppSession) =
    openAccumulatingSession(nested, name) as ChangeAccumulatingSessionToken

  fun closeCurrentSession(reason: String) {
    sessions.removeLastOrNull()?.completed?.complete(Unit)
  }
}
