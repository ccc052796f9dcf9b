// Stand-in for the IDE host: rd property that may have no value yet.
package com.jetbrains.rd.util.reactive

class OptProperty<T : Any>(initial: T?) : Property<T?>(initial) {
  constructor() : this(null)

  val valueOrNull: T? get() = value
}
