// Stand-in for the IDE host: the database context bound to the running thread (none is bound here)
package com.jetbrains.rhizomedb

import fleet.kernel.DB

class DbContext<out Q>(val impl: Q) {
  companion object {
    private val bound = ThreadLocal<DbContext<*>?>()

    @JvmStatic
    fun isBound(): Boolean = bound.get() != null

    @JvmStatic
    fun threadBound(): DbContext<*> = bound.get() ?: throw IllegalStateException("no database context is bound")

    /** Runs [block] with [context] bound to this thread. */
    fun <T> withBound(context: DbContext<DB>, block: () -> T): T {
      val previous = bound.get()
      bound.set(context)
      try {
        return block()
      }
      finally {
        bound.set(previous)
      }
    }
  }
}
