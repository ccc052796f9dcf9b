// Stand-in for the IDE host: rd model of backend-described UI, a combo box of items with their presentations
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeComboBox<T>(val items: List<T>, val presentations: List<BeControl>, selected: T) : BeControl() {
  val selected: Property<T> = Property(selected)
}
