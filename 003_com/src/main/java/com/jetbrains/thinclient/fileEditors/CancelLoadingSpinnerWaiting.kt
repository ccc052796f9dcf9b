package com.jetbrains.thinclient.fileEditors

import kotlinx.coroutines.Job

/**
 * Cancels the specified loading spinner waiting job.
 *
 * @param loadingSpinnerWaiting The job to be canceled.
 */
internal fun cancelLoadingSpinnerWaiting(loadingSpinnerWaiting: Job) {
    loadingSpinnerWaiting.cancel()
}
