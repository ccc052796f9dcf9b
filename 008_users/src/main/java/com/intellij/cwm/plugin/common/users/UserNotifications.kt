package com.intellij.cwm.plugin.common.users

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.jetbrains.codeWithMe.model.RdUserModel

/**
 * Questions and notices about following other users.
 */
object UserNotifications {
  /** Asks whether to follow [user] (at once when [force]) and calls [onAccept] when the answer is yes. */
  @Suppress("UNUSED_PARAMETER")
  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, onAccept: () -> Unit) {
    if (force || Messages.showYesNoDialog(CodeWithMeCommonBundle.message("follow.request.message", user.name),
                                          CodeWithMeCommonBundle.message("follow.request.title")) == Messages.YES) {
      onAccept()
    }
  }

  @Suppress("UNUSED_PARAMETER")
  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserModel, toUser: RdUserModel) {
    Messages.showInfoMessage(CodeWithMeCommonBundle.message("follow.retarget.message", fromUser.name, toUser.name),
                             CodeWithMeCommonBundle.message("follow.retarget.title"))
  }
}
