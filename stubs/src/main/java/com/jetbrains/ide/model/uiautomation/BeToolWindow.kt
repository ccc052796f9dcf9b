// Stand-in for the IDE host: a tool window in the client model.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.OptProperty

class BeToolWindow(
  val title: BeTextModel,
  val position: BeToolWindowPosition = BeToolWindowPosition.Left,
  val canCloseContents: Boolean = false,
  val sideTool: Boolean = false,
) {
  val state: IOptProperty<BeToolWindowState> = OptProperty()
}
