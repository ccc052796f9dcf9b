package com.jetbrains.thinclient.fileEditors

import com.intellij.openapi.fileEditor.impl.EditorComposite

/**
 * Suspends the coroutine until the editor composite is available.
 *
 * @param composite The editor composite for the file.
 */
internal suspend fun waitForIconProcessing(composite: EditorComposite) {
    composite.waitForAvailable()
}
