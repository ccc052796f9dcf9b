package com.intellij.platform.split.connection.property

import com.jetbrains.rd.util.Maybe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

/** A connection's state as a reactive property; a new connection starts [ConnectingState]. */
class ObservableProperty<T : ConnectionState> : Property<T>(initialState()) {
  fun setState(state: T) = set(state)

  /** Calls [handler] with the previous state (none at first) and the new one. */
  fun adviseWithPrev(lifetime: Lifetime, handler: (prev: Maybe<T>, new: T) -> Unit) {
    var prev: Maybe<T> = Maybe.None
    advise(lifetime) { new ->
      handler(prev, new)
      prev = Maybe.Just(new)
    }
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    private fun <T : ConnectionState> initialState(): T = ConnectingState as T

    /** Neither closed nor failed. */
    fun isNotClosed(property: ObservableProperty<*>): Boolean =
      property.value != ClosedValue && property.value !is ActiveValue

    fun isEstablished(property: ObservableProperty<*>): Boolean = property.value == EstablishedState
  }
}
