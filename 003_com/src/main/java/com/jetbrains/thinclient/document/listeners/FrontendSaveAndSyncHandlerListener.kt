package com.jetbrains.thinclient.document.listeners

import com.intellij.ide.SaveAndSyncHandler
import com.intellij.ide.SaveAndSyncHandlerListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Before the frontend saves or refreshes, asks the backend to save its settings or to refresh. */
internal class FrontendSaveAndSyncHandlerListener(private val coroutineScope: CoroutineScope) : SaveAndSyncHandlerListener {

    override fun beforeRefresh() {
        coroutineScope.launch { FrontendSaveAndSyncHandlerListenerBeforeRefresh2().invokeSuspend() }
    }

    override fun beforeSave(task: SaveAndSyncHandler.SaveTask, forceExecuteImmediately: Boolean) {
        coroutineScope.launch { FrontendSaveAndSyncHandlerListenerBeforeSave2(task, forceExecuteImmediately).invokeSuspend() }
    }
}
