package com.jetbrains.thinclient.fileEditors

/**
 * Sets the loading spinner icon for the thin client tab.
 *
 * This method delegates to the `setLoadingSpinner` method of the `ThinClientTabIconHolder` class.
 */
internal suspend fun ThinClientTabIconHolder.setLoadingSpinnerSafely() {
    setLoadingSpinner()
}
