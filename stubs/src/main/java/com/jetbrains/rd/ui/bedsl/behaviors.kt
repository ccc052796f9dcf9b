// Stand-in for the IDE host: behaviours added to a backend-described control; the client's report runs the action
package com.jetbrains.rd.ui.bedsl

import com.intellij.openapi.actionSystem.ShortcutSet
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeCustomShortcut
import com.jetbrains.rd.util.lifetime.Lifetime

private fun BeControl.behaviors(): BeBehaviorControl = this as? BeBehaviorControl ?: BeBehaviorControl(this)

fun BeControl.withCustomShortcut(lifetime: Lifetime, shortcut: ShortcutSet, consume: Boolean, action: () -> Unit): BeBehaviorControl {
  val wrapper = behaviors()
  val behavior = BeCustomShortcut(shortcut, consume)
  behavior.invoked.advise(lifetime) { action() }
  wrapper.shortcuts.add(behavior)
  return wrapper
}

fun BeControl.withDoubleClick(lifetime: Lifetime, action: () -> Unit): BeBehaviorControl {
  val wrapper = behaviors()
  wrapper.doubleClick.advise(lifetime) { action() }
  return wrapper
}
