/*
 * Passes a save-and-sync save task to the frontend session's asynchronous request executor as a
 * settings-save request, carrying the task's force-saving-all-settings flag and the
 * immediate-execution flag given at construction.
 */
package com.jetbrains.thinclient.document.listeners

import com.intellij.ide.SaveAndSyncHandler
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.document.requests.FrontendSaveSettingsRequest
import com.jetbrains.thinclient.getFrontendAppSessionOrNull

internal class FrontendSaveAndSyncHandlerListenerBeforeSave2(
    private val task: SaveAndSyncHandler.SaveTask,
    private val forceExecuteImmediately: Boolean,
) {

    suspend fun invokeSuspend() {
        // Returns without submitting anything when no frontend app session exists.
        val frontendAppSession = getFrontendAppSessionOrNull() ?: return
        val frontendAsyncRequestExecutor = FrontendAsyncRequestExecutor.getInstance(frontendAppSession)

        frontendAsyncRequestExecutor.submitRequest(FrontendSaveSettingsRequest(task.forceSavingAllSettings, forceExecuteImmediately))
    }
}
