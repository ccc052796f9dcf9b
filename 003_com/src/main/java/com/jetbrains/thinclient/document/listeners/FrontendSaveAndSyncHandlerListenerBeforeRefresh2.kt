/*
 * Submits a refresh request to the frontend session's asynchronous request executor from a
 * suspending call.
 */
package com.jetbrains.thinclient.document.listeners

import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.document.requests.FrontendRefreshRequest
import com.jetbrains.thinclient.getFrontendAppSessionOrNull

internal class FrontendSaveAndSyncHandlerListenerBeforeRefresh2 {

    suspend fun invokeSuspend() {
        // With no frontend app session there is no executor to reach, so nothing is submitted.
        val frontendAppSession = getFrontendAppSessionOrNull() ?: return
        val frontendAsyncRequestExecutor = FrontendAsyncRequestExecutor.getInstance(frontendAppSession)

        frontendAsyncRequestExecutor.submitRequest(FrontendRefreshRequest())
    }
}
