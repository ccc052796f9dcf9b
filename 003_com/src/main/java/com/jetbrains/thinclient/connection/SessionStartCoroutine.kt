/*
 * Invoking it hands the ClientState companion, the stored settings and the session to
 * ThinClientRunner.start.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope

internal class SessionStartCoroutine(
    private val settings: ClientConfig,
    private val session: ClientState
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        ThinClientRunner.start(ClientState.Companion, settings, session)
    }
}
