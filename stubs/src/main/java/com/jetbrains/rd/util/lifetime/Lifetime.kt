// Stand-in for the IDE host: rd framework lifetime (runs its termination actions when terminated)
package com.jetbrains.rd.util.lifetime

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

open class Lifetime protected constructor() {
  private val actions = ArrayList<() -> Unit>()
  @Volatile
  var alive: Boolean = true
    protected set

  fun onTermination(action: () -> Unit) {
    synchronized(actions) {
      if (alive) {
        actions.add(action); return
      }
    }
    action()
  }

  fun onTerminationIfAlive(action: () -> Unit): Boolean {
    synchronized(actions) {
      if (!alive) return false
      actions.add(action)
      return true
    }
  }

  fun createNested(): LifetimeDefinition = LifetimeDefinition(this)

  /** Runs [action] while the lifetime is alive; null when it has ended. */
  fun <T> executeIfAlive(action: () -> T): T? = if (alive) action() else null

  /** A coroutine scope cancelled when the lifetime ends. */
  val coroutineScope: CoroutineScope
    get() {
      val scope = CoroutineScope(SupervisorJob())
      onTermination { scope.cancel() }
      return scope
    }

  fun <T> bracketIfAlive(opening: () -> T, terminationAction: (T) -> Unit): T? {
    if (!alive) return null
    val value = opening()
    onTermination { terminationAction(value) }
    return value
  }

  /** Runs [opening] and registers [terminationAction]; throws [CancellationException] when the lifetime has ended. */
  fun <T> bracketOrThrow(opening: () -> T, terminationAction: () -> Unit): T {
    if (!alive) throw CancellationException("lifetime ended")
    val value = opening()
    onTermination(terminationAction)
    return value
  }

  protected fun runTermination() {
    val toRun: List<() -> Unit>
    synchronized(actions) {
      if (!alive) return
      alive = false
      toRun = actions.reversed()
      actions.clear()
    }
    toRun.forEach { it() }
  }

  companion object {
    val Eternal: Lifetime = object : Lifetime() {}
  }
}

val Lifetime.isAlive: Boolean get() = alive
val Lifetime.isNotAlive: Boolean get() = !alive

fun Lifetime.intersect(other: Lifetime): LifetimeDefinition {
  val result = LifetimeDefinition(this)
  other.onTermination { result.terminate() }
  return result
}

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
val Lifetime.coroutineScope: CoroutineScope
  get() = this.coroutineScope
