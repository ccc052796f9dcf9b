/*
 * Takes a message, passes the lifetime attribute read from it to the TURN client's allocation
 * update, and returns that same message object unchanged.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import org.ice4j.message.Message

internal class TurnClientRefreshAllocationRequest(private val turnClient: TurnClient) {
  suspend operator fun invoke(errorResponse: Message): Message {
    turnClient.updateAllocationLifetime(TurnAttributeCollector.getLifetime(errorResponse))

    return errorResponse
  }
}
