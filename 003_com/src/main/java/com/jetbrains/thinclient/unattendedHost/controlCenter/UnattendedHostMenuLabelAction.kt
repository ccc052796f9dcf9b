package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.util.Key

class UnattendedHostMenuLabelAction {
  companion object {
    /** Presentation client property carrying the host's status. */
    @JvmField
    val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("UnattendedHostMenuLabelAction.status")
  }
}
