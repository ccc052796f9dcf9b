// Stand-in for the IDE host: rd lifetime; when terminated it runs its termination actions in reverse order.
package com.jetbrains.rd.util.lifetime

open class Lifetime internal constructor() {
  private val actions = ArrayList<() -> Unit>()

  @Volatile
  var isAlive: Boolean = true
    private set

  fun onTermination(action: () -> Unit) {
    synchronized(actions) {
      if (isAlive) {
        actions.add(action)
        return
      }
    }
    action()
  }

  fun createNested(): LifetimeDefinition = LifetimeDefinition().also { nested ->
    onTermination { nested.terminate() }
  }

  internal fun terminateLifetime() {
    val toRun: List<() -> Unit>
    synchronized(actions) {
      if (!isAlive) return
      isAlive = false
      toRun = actions.reversed()
      actions.clear()
    }
    toRun.forEach { it() }
  }

  companion object {
    @JvmStatic
    val Eternal: Lifetime = Lifetime()
  }
}

class LifetimeDefinition : Lifetime() {
  val lifetime: Lifetime get() = this

  fun terminate() = terminateLifetime()
}
