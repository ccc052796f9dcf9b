// Stand-in for the IDE host: rd model of backend-described UI, an editable combo box (its text field, item presentations and selected index)
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList

class BeEditorComboBox(val textField: BeControl) : BeAbstractComboBox() {
  val values: ViewableList<BeControl> = ViewableList()
  val selectedIndex: Property<Int> = Property(-1)

  override fun children(): List<BeControl> = listOf(textField) + values
}
