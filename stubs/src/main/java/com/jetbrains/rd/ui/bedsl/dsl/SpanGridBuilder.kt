// Stand-in for the IDE host: builder of a grid whose rows are horizontal grids of cells
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeSizingType

class SpanGridBuilder(val id: String) : BeGrid(Orientation.Vertical) {
  /** Starts a new row with its first cell. */
  fun newRowChild(rowSizing: BeSizingType, cellSizing: BeSizingType, init: () -> BeControl) {
    items.add(BeGrid(Orientation.Horizontal))
    existingRowChild(cellSizing, init)
  }

  /** Adds a cell to the last row. */
  fun existingRowChild(cellSizing: BeSizingType, init: () -> BeControl) {
    (items.last() as BeGrid).items.add(init())
  }
}
