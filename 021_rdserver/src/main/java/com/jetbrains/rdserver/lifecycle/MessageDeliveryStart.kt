package com.jetbrains.rdserver.lifecycle

import com.jetbrains.rd.ide.model.Solution
import kotlinx.coroutines.CoroutineScope

internal class MessageDeliveryStart(private val solution: Solution) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    ConnectionProcessor.isStateCheckEnabled()
  }
}
