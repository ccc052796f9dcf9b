package com.intellij.platform.split.connection.creators

import java.util.concurrent.ConcurrentLinkedQueue

/** Bytes a transport received before the connection took it over. */
class PendingBytes {
  private val queue = ConcurrentLinkedQueue<ByteArray>()

  fun add(bytes: ByteArray) {
    queue.add(bytes)
  }

  fun items(): List<ByteArray> = queue.toList()

  fun clear() {
    queue.clear()
  }
}
