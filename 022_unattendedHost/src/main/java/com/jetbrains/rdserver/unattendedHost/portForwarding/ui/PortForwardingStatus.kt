package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.icons.AllIcons
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rdserver.SplitBackendBundle
import javax.swing.Icon

/** Where a forwarding stands, shown in the status column. */
sealed class PortForwardingStatus {
  object Success : PortForwardingStatus()
  object Pending : PortForwardingStatus()
  data class Error(val reason: String) : PortForwardingStatus()

  fun getDefaultIcon(): Icon = when (this) {
    Success -> AllIcons.General.InspectionsOK
    Pending -> AllIcons.General.Warning
    is Error -> AllIcons.General.BalloonError
  }

  fun getMessage(port: ForwardedPort?): String = when (this) {
    Success -> SplitBackendBundle.message("port.forwarding.status.success", port?.targetPortNumber ?: "")
    Pending -> SplitBackendBundle.message("port.forwarding.status.pending", port?.targetPortNumber ?: "")
    is Error -> SplitBackendBundle.message("port.forwarding.status.error", reason)
  }
}
