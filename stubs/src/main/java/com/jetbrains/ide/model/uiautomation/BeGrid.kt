// Stand-in for the IDE host: rd model of backend-described UI, a grid of controls
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.ViewableList

open class BeGrid(orientation: Orientation) : BeControl() {
  enum class Orientation { Horizontal, Vertical }

  val items: ViewableList<BeControl> = ViewableList()

  override fun children(): List<BeControl> = items.toList()
}
