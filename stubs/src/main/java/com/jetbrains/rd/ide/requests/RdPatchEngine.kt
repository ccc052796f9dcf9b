// Stand-in for the IDE host: the patch engine of a client; accumulating sessions collect changes into a patch
package com.jetbrains.rd.ide.requests

import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.ide.model.RdPatch
import java.io.Closeable

class RdPatchEngine : PatchEngine() {
  private val sessions = ArrayDeque<AccumulatingSession>()

  class AccumulatingSession(val name: String) {
    private val items = ArrayList<Any>()
    var changeScope: Any? = null

    fun add(item: Any) {
      items.add(item)
    }

    fun buildPatchAndClear(): RdPatch = RdPatch(name, items.toList()).also { items.clear() }
  }

  inner class ChangeAccumulatingSessionToken(val session: AccumulatingSession) : Closeable {
    override fun close() {
      sessions.remove(session)
    }
  }

  val hasActivePatch: Boolean get() = sessions.isNotEmpty()

  fun softAssertThereIsNoActivePatch(message: String) {
    if (hasActivePatch) logger<RdPatchEngine>().error(message)
  }

  fun openAccumulatingSession(nested: Boolean, name: String): Closeable {
    val session = AccumulatingSession(name)
    sessions.addLast(session)
    return ChangeAccumulatingSessionToken(session)
  }

  fun closeCurrentSession(reason: String) {
    sessions.removeLastOrNull()
  }
}
