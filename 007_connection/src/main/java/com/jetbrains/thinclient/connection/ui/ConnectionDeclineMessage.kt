package com.jetbrains.thinclient.connection.ui

import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

/**
 * The text shown to a guest whose connection was declined for [reason].
 */
class ConnectionDeclineMessage(private val reason: ConnectionDeclineReason) {
  fun text(): String = PlatformFrontendSplitBundle.message(
    when (reason) {
      ConnectionDeclineReason.UserDeclined -> "connection.declined.user"
      ConnectionDeclineReason.GuestLimitReached -> "connection.declined.guest.limit"
      ConnectionDeclineReason.OtherControllerLaunched -> "connection.declined.other.controller"
      ConnectionDeclineReason.HostExit -> "connection.declined.host.exit"
    }
  )
}
