// Stand-in for the IDE host: rd model of backend-described UI, a combo box of item presentations and the selected one
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList

class BeComboBox(items: List<BeControl>, selected: BeControl?) : BeAbstractComboBox() {
  val items: ViewableList<BeControl> = ViewableList(items.toMutableList())
  val selected: Property<BeControl?> = Property(selected)

  override fun children(): List<BeControl> = items.toList()
}
