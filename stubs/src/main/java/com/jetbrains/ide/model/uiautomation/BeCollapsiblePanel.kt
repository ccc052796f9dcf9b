// Stand-in for the IDE host: rd model of backend-described UI, a titled panel that can be collapsed
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeCollapsiblePanel(val title: String, val content: BeControl, expanded: Boolean) : BeControl() {
  val isExpanded: Property<Boolean> = Property(expanded)
}
