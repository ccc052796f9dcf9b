// Stand-in for the IDE host: rd lifetime helpers (bracket, intersection, coroutine scope)
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** Runs [opening] while alive and [terminationAction] on its result when the lifetime ends. */
fun <T> Lifetime.bracketIfAlive(opening: () -> T, terminationAction: (T) -> Unit): T? {
  if (!isAlive) return null
  val value = opening()
  onTermination { terminationAction(value) }
  return value
}

/** A lifetime that ends when either of the two ends. */
fun Lifetime.intersect(other: Lifetime): LifetimeDefinition {
  val result = LifetimeDefinition(this)
  other.onTermination { result.terminate() }
  return result
}

/** A coroutine scope cancelled when the lifetime ends. */
val Lifetime.coroutineScope: CoroutineScope
  get() {
    val scope = CoroutineScope(SupervisorJob())
    onTermination { scope.cancel() }
    return scope
  }
