package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** Listeners told when the screens' configuration changes. */
object DisplayChangeNotifier {
  private val listeners = CopyOnWriteArrayList<() -> Unit>()

  internal fun add(lifetime: Lifetime, listener: () -> Unit) {
    listeners.add(listener)
    lifetime.onTermination { listeners.remove(listener) }
  }

  /** Tells every listener that the displays changed. */
  fun displayChanged() {
    listeners.forEach { it() }
  }
}

/** Calls [listener] on each display change while [lifetime] is alive. */
fun addDisplayChangeListener(lifetime: Lifetime, listener: () -> Unit) {
  DisplayChangeNotifier.add(lifetime, listener)
}
