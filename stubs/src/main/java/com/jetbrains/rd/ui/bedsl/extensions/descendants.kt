// Stand-in for the IDE host: walks a backend-described control and the controls it holds
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeControl

fun BeControl.descendants(): Sequence<BeControl> = sequence {
  yield(this@descendants)
  children().forEach { yieldAll(it.descendants()) }
}

fun <T : BeControl> BeControl.descendantsOfType(type: Class<T>): Sequence<T> = descendants().filterIsInstance(type)
