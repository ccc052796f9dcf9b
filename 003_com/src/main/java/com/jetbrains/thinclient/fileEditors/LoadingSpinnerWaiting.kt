package com.jetbrains.thinclient.fileEditors

import kotlinx.coroutines.delay

/**
 * Waits for the delay configured in the registry before showing the loading spinner.
 */
internal suspend fun ThinClientTabIconHolder.waitBeforeLoadingSpinner() {
    delay(delayFromRegistry)
}
