package com.jetbrains.thinclient.jba

import kotlinx.coroutines.CoroutineScope

// Suspend block that reads the current ID token from the listener's JBA info service.
internal class IdTokenFetch(
    private val listener: ThinClientJbaInfoModelListener
) {

    suspend operator fun invoke(
        scope: CoroutineScope
    ): String {
        return listener.jbaInfoService.idToken
    }
}
