package com.intellij.platform.split.connection.wire.transport.selection

import com.intellij.platform.split.connection.wire.transport.Transport
import com.intellij.platform.split.connection.wire.transport.TransportCandidate
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.io.IOException

/** Picks the first candidate that opens, in the order they were added. */
class TransportSelector(private val lifetime: Lifetime) {
  private val candidates = ArrayList<TransportCandidate>()

  fun addCandidates(list: List<TransportCandidate>) {
    synchronized(candidates) { candidates.addAll(list) }
  }

  suspend fun awaitTransport(lifetime: Lifetime): Transport {
    val list = synchronized(candidates) { candidates.toList() }
    var failure: Throwable? = null
    for (candidate in list) {
      if (!lifetime.isAlive || !this.lifetime.isAlive) break
      try {
        val transport = candidate.open()
        lifetime.onTermination { transport.channel.close() }
        return transport
      }
      catch (e: IOException) {
        failure = e
      }
    }
    throw IOException("No transport could be opened", failure)
  }
}
