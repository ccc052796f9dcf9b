// Stand-in for the IDE host: rd model of backend-described UI, a link that opens a url or runs an action
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Signal

class BeLink(val text: String, val url: String?) : BeControl() {
  val clicked: Signal<Unit> = Signal()
}
