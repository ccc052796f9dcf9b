package com.intellij.platform.split.connection.network.turn.message.request

import com.intellij.openapi.diagnostic.Logger
import org.ice4j.message.Message
import org.ice4j.stack.TransactionID

/** Builds a STUN/TURN request and gives it a new transaction id. */
object TurnRequestCreator {
  private val logger = Logger.getInstance(TurnRequestCreator::class.java)

  fun <T : Message> create(description: String, factory: () -> T): T {
    val message = factory()
    message.transactionID = TransactionID.createNewTransactionID().bytes
    if (logger.isDebugEnabled) logger.debug("Created request: $description")
    return message
  }
}
