package com.intellij.cwm.frontend.notifications

import com.intellij.cwm.frontend.CodeWithMeFrontendBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages

/**
 * Dialogs and notifications shown to a guest; each dialog calls its onClose once the user has closed it.
 */
object GuestNotifications {
  private fun showDialog(message: String, titleKey: String, onClose: (() -> Unit)?) {
    Messages.showErrorDialog(message, CodeWithMeFrontendBundle.message(titleKey))
    onClose?.invoke()
  }

  fun showGuestLimitReachedDialog(onClose: (() -> Unit)? = null) =
    showDialog(CodeWithMeFrontendBundle.message("guest.limit.reached.message"), "guest.limit.reached.title", onClose)

  fun showNoRetriesLeftDialog(onClose: (() -> Unit)? = null) =
    showDialog(CodeWithMeFrontendBundle.message("no.retries.left.message"), "no.retries.left.title", onClose)

  fun showSessionNotFoundDialog(message: String, onClose: (() -> Unit)? = null) =
    showDialog(message, "session.not.found.title", onClose)

  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)? = null) =
    showDialog(message ?: CodeWithMeFrontendBundle.message("connection.declined.message"), "connection.declined.title", onClose)

  fun showFreeSessionEndedDialog(onClose: (() -> Unit)? = null) =
    showDialog(CodeWithMeFrontendBundle.message("free.session.ended.message"), "free.session.ended.title", onClose)

  fun showKickedByHostDialog(onClose: (() -> Unit)? = null) =
    showDialog(CodeWithMeFrontendBundle.message("kicked.by.host.message"), "kicked.by.host.title", onClose)

  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)? = null) =
    showDialog(message ?: CodeWithMeFrontendBundle.message("session.ended.by.host.message"), "session.ended.by.host.title", onClose)

  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)? = null) =
    showDialog(message ?: CodeWithMeFrontendBundle.message("host.exiting.message"), "host.exiting.title", onClose)

  fun showCwmErrorDialog(message: String, onClose: (() -> Unit)? = null) =
    showDialog(message, "error.title", onClose)

  @Suppress("UNUSED_PARAMETER")
  fun showFollowingStoppedNotification(project: Project) =
    Messages.showInfoMessage(CodeWithMeFrontendBundle.message("following.stopped.message"),
                             CodeWithMeFrontendBundle.message("following.stopped.title"))
}
