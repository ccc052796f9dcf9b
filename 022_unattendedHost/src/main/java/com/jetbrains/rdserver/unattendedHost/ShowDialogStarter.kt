package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.application.ApplicationStarter

/** Starter that opens a requested dialog of the running host when asked from the command line: `<id> <dialog>`. */
class ShowDialogStarter : ApplicationStarter {
  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    ShowDialogStarterProcessExternalCommandLine2(args.getOrNull(1), this).execute()

  fun invokeAction(actionId: String) {
    val action = ActionManager.getInstance().getAction(actionId) ?: error("action $actionId is not registered")
    ActionUtil.performAction(action, AnActionEvent.createFromDataContext("ShowDialogStarter", Presentation(), DataContext.EMPTY_CONTEXT))
  }
}
