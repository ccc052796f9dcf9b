// Stand-in for the IDE host: the rd framework's lifetime (a scope that runs its termination actions once).
package com.jetbrains.rd.util.lifetime

open class Lifetime internal constructor(private val parent: Lifetime?) {
  private val actions = ArrayList<() -> Unit>()

  @Volatile
  var alive: Boolean = true
    private set

  fun onTermination(action: () -> Unit) {
    val runNow = synchronized(actions) {
      if (alive) { actions.add(action); false } else true
    }
    if (runNow) action()
  }

  fun onTerminationIfAlive(action: () -> Unit): Boolean = synchronized(actions) {
    if (alive) actions.add(action)
    alive
  }

  /** Runs [opening] and keeps [terminationAction] for the end, if still alive; else null. */
  fun <T> bracketIfAlive(opening: () -> T, terminationAction: () -> Unit): T? = synchronized(actions) {
    if (!alive) return null
    val result = opening()
    actions.add(terminationAction)
    result
  }

  fun createNested(): LifetimeDefinition {
    val nested = LifetimeDefinition(this)
    onTermination { nested.terminate() }
    return nested
  }

  internal fun terminateLifetime() {
    val toRun = synchronized(actions) {
      if (!alive) return
      alive = false
      actions.reversed().also { actions.clear() }
    }
    for (action in toRun) action()
  }

  companion object {
    val Eternal: Lifetime = Lifetime(null)

    fun createNested(): LifetimeDefinition = Eternal.createNested()
  }
}

class LifetimeDefinition internal constructor(parent: Lifetime?) : Lifetime(parent) {
  constructor() : this(null)

  val lifetime: Lifetime get() = this

  fun terminate() = terminateLifetime()

  fun terminate(supportsTerminationUnderExecuting: Boolean) = terminateLifetime()
}

val Lifetime.isAlive: Boolean get() = alive

val Lifetime.isNotAlive: Boolean get() = !alive
