// Stand-in for the IDE host: rd model of backend-described UI, a control wrapped with behaviours (custom shortcuts, double click) the client reports
package com.jetbrains.ide.model.uiautomation

import com.intellij.openapi.actionSystem.ShortcutSet
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList

class BeCustomShortcut(val shortcut: ShortcutSet, consume: Boolean) {
  val invoked: Signal<Unit> = Signal()
}

class BeBehaviorControl(val content: BeControl) : BeControl() {
  val shortcuts: ViewableList<BeCustomShortcut> = ViewableList()
  val doubleClick: Signal<Unit> = Signal()

  override fun children(): List<BeControl> = listOf(content)
}
