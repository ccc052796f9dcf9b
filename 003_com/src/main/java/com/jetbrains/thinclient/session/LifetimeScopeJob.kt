/*
 * Runs runConnection inside a nested coroutine scope, passing it the lifetime of a fresh
 * LifetimeDefinition along with the connection flow and connector.
 */
package com.jetbrains.thinclient.session

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.ConnectionInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow

internal class LifetimeScopeJob(
    private val flow: StateFlow<ConnectionInfo?>,
    private val connector: ClientSessionConnector,
) {
    suspend fun CoroutineScope.run() {
        val definition = LifetimeDefinition()
        val lifetime = definition.lifetime
        // The scope never completes normally, so the lifetime ends only on failure or cancellation.
        try {
            coroutineScope { runConnection(lifetime, flow, connector) }
        } finally {
            // Terminating in finally ends the lifetime given to runConnection however the scope
            // exits, whether it throws or is cancelled.
            definition.terminate()
        }
    }
}
