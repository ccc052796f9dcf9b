// Stand-in for the IDE host: rd model of backend-described UI, a list of items the client can choose from (indices of the chosen items)
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Signal

class BeList(val items: List<BeControl>) : BeControl() {
  val chosen: Signal<List<Int>> = Signal()

  override fun children(): List<BeControl> = items
}
