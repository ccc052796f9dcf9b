// Stand-in for the IDE host: rd models of drag-and-drop actions the backend runs for the project view
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType

abstract class AbstractRdProjectViewDndAction

/** Copies backend project view items to the client's file system. */
data class DndFileFromBackendToClientFs(
  val ids: List<Int>,
  val actionType: RdDndActionType,
  val orderType: RdDndOrderType,
) : AbstractRdProjectViewDndAction()
