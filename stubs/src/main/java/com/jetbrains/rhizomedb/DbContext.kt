// Stand-in for the IDE host: the database context bound to the running thread (none is bound here)
package com.jetbrains.rhizomedb

class DbContext<out Q>(val impl: Q) {
  companion object {
    private val bound = ThreadLocal<DbContext<*>?>()

    @JvmStatic
    fun isBound(): Boolean = bound.get() != null

    @JvmStatic
    fun threadBound(): DbContext<*> = bound.get() ?: throw IllegalStateException("no database context is bound")
  }
}
