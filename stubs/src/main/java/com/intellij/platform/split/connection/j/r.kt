// Stand-in for the IDE host: split-mode connection layer, a wire status
package com.intellij.platform.split.connection.j

class r private constructor() {
  companion object {
    @JvmField
    val u = r()
  }
}
