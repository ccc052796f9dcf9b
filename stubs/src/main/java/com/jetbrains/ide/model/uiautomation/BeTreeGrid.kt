// Stand-in for the IDE host: rd model of backend-described UI, a tree grid (lines under a fake root) and its scroll settings
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList

enum class BeScrollSettings { NONE, AUTOSCROLL_TO_SELECTION }

class BeTreeGridConfiguration {
  val autoScroll: Property<BeScrollSettings> = Property(BeScrollSettings.NONE)
}

class BeTreeGridLine(val content: BeControl) : BeControl() {
  val isSelected: Property<Boolean> = Property(false)
  val children: ViewableList<BeTreeGridLine> = ViewableList()

  override fun children(): List<BeControl> = listOf(content) + children
}

class BeTreeGrid : BeControl() {
  val fakeRoot: BeTreeGridLine = BeTreeGridLine(BeLabel())
  val configuration: BeTreeGridConfiguration = BeTreeGridConfiguration()

  override fun children(): List<BeControl> = fakeRoot.children.toList()
}
