/*
 * Reapplies the default look-and-feel unless the starter's control flag is set, then clears the
 * starter's new-UI storing flag.
 */
package com.jetbrains.thinclient.starter

import com.intellij.ui.ExperimentalUI

class ConnectAndOpenProjectStep internal constructor(private val starter: ThinClientStarterBase) {
  suspend fun run() {
    if (!ThinClientStarterBase.isControlFlagSet()) {
      ExperimentalUI.getInstance().saveCurrentValueAndReapplyDefaultLaf()
    }

    // Reset on both paths, whether or not the look-and-feel was reapplied.
    starter.needsToStoreNewUiInStart = false
  }
}
