package com.intellij.platform.split.connection.creators

import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime

/** Holds transport creators and connects through them. */
interface ConnectionCreator {
  fun getCreators(): List<TransportCreator>

  fun addCreator(creator: TransportCreator)

  fun addCreators(creators: List<TransportCreator>)

  fun getCreatorsOfType(transportType: TransportType): List<TransportCreator>

  suspend fun connectTransports(lifetime: Lifetime): TransportInfo
}
