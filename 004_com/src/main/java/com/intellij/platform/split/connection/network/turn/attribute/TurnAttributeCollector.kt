package com.intellij.platform.split.connection.network.turn.attribute

import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.XorMappedAddressAttribute
import org.ice4j.message.Message

/** Reads the TURN/STUN attributes of a message. */
object TurnAttributeCollector {
  /** The XOR-MAPPED-ADDRESS of [message]; fails when the message has none. */
  fun getMappedAddress(message: Message): TransportAddress {
    val attribute = message.getAttribute(Attribute.XOR_MAPPED_ADDRESS) as? XorMappedAddressAttribute
                    ?: throw IllegalArgumentException("STUN message has no mapped address")
    return attribute.getAddress(message.transactionID)
  }

  /** The LIFETIME of [message] in seconds; fails when the message has none. */
  fun getLifetime(message: Message): Int {
    val attribute = message.getAttribute(Attribute.LIFETIME) as? LifetimeAttribute
                    ?: throw IllegalArgumentException("TURN message has no lifetime")
    return attribute.lifetime
  }
}
