// Stand-in for the IDE host: rd framework terminable lifetime
package com.jetbrains.rd.util.lifetime

class LifetimeDefinition() : Lifetime() {
  constructor(parent: Lifetime) : this() {
    parent.onTermination { terminate() }
  }

  val lifetime: Lifetime get() = this

  fun terminate() = runTermination()

  fun terminate(supportsTerminationUnderExecuting: Boolean) = runTermination()
}
