// Stand-in for the IDE host: split-mode connection layer, connection settings (the connect time-out in milliseconds)
package com.intellij.platform.split.connection.J.J.L

class L(private val timeout: Long) {
  fun A(): Long = timeout

  companion object {
    private val current = L(30_000)

    @JvmStatic
    fun k(): L = current
  }
}
