package com.intellij.cwm.plugin.telephony

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.ui.ExperimentalUI

/**
 * This action is a simple group that is enabled and visible only when the new UI is used.
 */

internal class HostCodeWithMeCallMainGroup : DefaultActionGroup(), ActionRemoteBehaviorSpecification.Frontend {

  /**
   * update runs on a background thread; it only reads the UI mode flag, so it needs no access to
   * the event dispatch thread.
   */
  override fun getActionUpdateThread() = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    // The same check controls both enabled state and visibility, so the group is hidden in the
    // classic UI.
    e.presentation.setEnabledAndVisible(ExperimentalUI.isNewUI())
  }

}
