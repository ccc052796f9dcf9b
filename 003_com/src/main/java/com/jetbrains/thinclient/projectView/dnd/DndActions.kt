package com.jetbrains.thinclient.projectView.dnd

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane

/** Hands [request] to the backend that fills [pane]. */
internal suspend fun scheduleRunDndActionOnBackend(request: AbstractRdProjectViewDndAction, pane: ThinClientProjectViewPane) {
  pane.binding.runDndAction(request)
}
