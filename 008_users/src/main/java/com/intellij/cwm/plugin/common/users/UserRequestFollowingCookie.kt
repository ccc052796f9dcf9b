package com.intellij.cwm.plugin.common.users

/**
 * Marks follow requests made on this side while [using] runs, so that their echo from the model is ignored.
 */
object UserRequestFollowingCookie {
  private val localChange = ThreadLocal.withInitial { false }

  val isLocalChange: Boolean get() = localChange.get()

  fun <T> using(block: () -> T): T {
    val old = localChange.get()
    localChange.set(true)
    try {
      return block()
    }
    finally {
      localChange.set(old)
    }
  }
}
