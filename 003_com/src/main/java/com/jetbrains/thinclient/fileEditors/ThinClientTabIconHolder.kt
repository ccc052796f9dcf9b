package com.jetbrains.thinclient.fileEditors

/** Holds the state of a thin-client editor tab's icon while the file loads from the backend. */
internal class ThinClientTabIconHolder(
  /** How long to wait before the loading spinner is shown, in milliseconds. */
  val delayFromRegistry: Long,
) {
  @Volatile
  var isLoadingSpinnerShown: Boolean = false
    private set

  suspend fun setLoadingSpinner() {
    isLoadingSpinnerShown = true
  }
}
