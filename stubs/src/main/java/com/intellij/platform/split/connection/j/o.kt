// Stand-in for the IDE host: split-mode connection layer, a wire status
package com.intellij.platform.split.connection.j

class o private constructor() {
  companion object {
    @JvmField
    val u = o()
  }
}
