/*
 * Invoking it builds a flow from the session, passes it through FlowMapper and collects it into
 * EventSinks.collector.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope

internal class FlowCollectCoroutine(
    private val session: ClientState
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val flow = ClientState.flowOf(session)
        FlowMapper(flow).collect(EventSinks.collector)
    }
}
