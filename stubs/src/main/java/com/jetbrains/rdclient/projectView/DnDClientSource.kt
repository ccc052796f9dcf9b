// Stand-in for the IDE host: the frontend's drag source of a project view pane
package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import java.awt.Point
import java.awt.dnd.DragSourceDropEvent

abstract class DnDClientSource(projectViewPane: AbstractProjectViewPane) {
  open fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean = false

  open fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean? = null

  /** Text shown for the dragged [bean]. */
  open fun getName(bean: DnDDragStartBean): String? = null

  open fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {
  }
}
