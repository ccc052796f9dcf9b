package com.intellij.ide.state

/** State flag consulted by the obfuscated control flow; nothing in the project sets it. */
class AppState private constructor() {
  companion object {
    @Volatile
    private var active: Boolean = false

    @JvmStatic
    fun isActive(): Boolean = active
  }
}
