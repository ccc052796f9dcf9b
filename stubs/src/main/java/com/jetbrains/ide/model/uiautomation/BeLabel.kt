// Stand-in for the IDE host: rd model of backend-described UI, a label (its text kept in a property)
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeLabel(multiline: Boolean = false) : BeAbstractText() {
  val text: Property<String> = Property("")
}
