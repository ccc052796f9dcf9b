// Stand-in for the IDE host: builder of a vertical grid, one control a row
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid

class VerticalGridBuilder : BeGrid(Orientation.Vertical) {
  fun row(init: () -> BeControl) {
    items.add(init())
  }
}
