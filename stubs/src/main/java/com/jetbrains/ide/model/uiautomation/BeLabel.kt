// Stand-in for the IDE host: rd model of backend-described UI, a label (its shown text kept in a property)
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeLabel(val text: String) : BeControl() {
  val shownText: Property<String> = Property(text)
}
