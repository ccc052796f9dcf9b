package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.ActionModel

/** The backend side of the asynchronous action update of a client. */
class BackendAsyncActionHost

/** Turns actions into the models sent to the frontend. */
class BackendActionConverter(private val session: ClientAppSession) {
  class Options

  fun createModel(action: AnAction, options: Options): ActionModel? {
    val id = BackendActionIdProvider.getId(action, session) ?: return null
    return ActionModel(id, action is ActionGroup)
  }
}

/** The id under which an action is known to the frontend. */
object BackendActionIdProvider {
  fun getId(action: AnAction, session: ClientAppSession): String? =
    (action as? CompositeIdWrapperGroup)?.id ?: ActionManager.getInstance().getId(action)
}

/** A group that stands for several actions under one composite id. */
class CompositeIdWrapperGroup(val id: String, val actions: List<AnAction>) : ActionGroup() {
  override fun getChildren(e: AnActionEvent?): Array<AnAction> = actions.toTypedArray()
}
