package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/**
 * The frontend's link to the unattended host it controls: the current session, if any.
 */
class ThinClientUnattendedHostControlHost {
  val session: Property<Session?> = Property(null)

  class Session(val model: Model?)

  class Model {
    val session: Property<ControllerSession?> = Property(null)
  }

  /** The controller's side of a session: it may remove other users from it. */
  class ControllerSession {
    val kick: Signal<RdUserId> = Signal()

    fun createKickAction(user: RdUserModel): AnAction = object : AnAction(user.name) {
      override fun actionPerformed(e: AnActionEvent) = kick.fire(user.userId)
    }
  }

  companion object {
    val instance: ThinClientUnattendedHostControlHost get() = service()
  }
}
