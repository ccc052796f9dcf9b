package com.jetbrains.thinclient.starter

/** Base of the thin client's starters. */
abstract class ThinClientStarterBase {
  /** Whether the new-UI value still has to be stored when the client starts. */
  var needsToStoreNewUiInStart: Boolean = true

  companion object {
    @Volatile
    private var controlFlag: Boolean = false

    fun isControlFlagSet(): Boolean = controlFlag
  }
}
