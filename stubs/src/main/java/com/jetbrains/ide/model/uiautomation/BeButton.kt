// Stand-in for the IDE host: rd model of backend-described UI, a button
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Signal

class BeButton(val text: String) : BeControl() {
  val clicked: Signal<Unit> = Signal()
}
