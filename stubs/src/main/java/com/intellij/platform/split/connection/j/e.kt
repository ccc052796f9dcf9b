// Stand-in for the IDE host: split-mode connection layer, a wire with its status view
package com.intellij.platform.split.connection.j

import com.jetbrains.rd.util.reactive.IPropertyView

interface e {
  fun j(): Status?

  interface Status : IPropertyView<Any?> {
    fun j(): Acceptance?
  }

  interface Acceptance {
    fun J(): Boolean?
  }
}
