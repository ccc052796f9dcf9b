// Stand-in for the IDE host: rd lifetime, runs its termination actions (last added first) when it ends
package com.jetbrains.rd.util.lifetime

abstract class Lifetime {
  abstract val isAlive: Boolean

  /** Runs [action] when this lifetime ends (at once if it has already ended). */
  abstract fun onTermination(action: () -> Unit)

  fun createNested(): LifetimeDefinition = LifetimeDefinition(this)

  companion object {
    @JvmStatic
    val Eternal: Lifetime = LifetimeDefinition()
  }
}

open class LifetimeDefinition(parent: Lifetime? = null) : Lifetime() {
  private val actions = ArrayList<() -> Unit>()
  @Volatile
  private var alive = true

  init {
    parent?.onTermination { terminate() }
  }

  val lifetime: Lifetime get() = this

  override val isAlive: Boolean get() = alive

  override fun onTermination(action: () -> Unit) {
    synchronized(actions) {
      if (alive) {
        actions.add(action)
        return
      }
    }
    action()
  }

  /** Ends this lifetime and runs its termination actions; false when it had already ended. */
  fun terminate(): Boolean {
    val toRun = synchronized(actions) {
      if (!alive) return false
      alive = false
      actions.toList().also { actions.clear() }
    }
    toRun.asReversed().forEach { it() }
    return true
  }
}

val Lifetime.isNotAlive: Boolean get() = !isAlive
