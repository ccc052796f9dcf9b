// Stand-in for the IDE host: rd model of backend-described UI, a check box
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeCheckbox(val text: String, checked: Boolean) : BeControl() {
  val isChecked: Property<Boolean> = Property(checked)
}
