/*
 * Works like TurnClientRefreshAllocationRequest: reads the lifetime from the given message, hands
 * it to the TURN client's allocation update, then returns that very message untouched.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import org.ice4j.message.Message

internal class TurnClientRefreshWithNonceRequest(private val turnClient: TurnClient) {
  suspend operator fun invoke(authorizedRefreshRequest: Message): Message {
    turnClient.updateAllocationLifetime(TurnAttributeCollector.getLifetime(authorizedRefreshRequest))

    return authorizedRefreshRequest
  }
}
