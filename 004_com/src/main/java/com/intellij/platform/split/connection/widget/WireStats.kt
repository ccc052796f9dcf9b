package com.intellij.platform.split.connection.widget

/** Throughput of one wire, in bytes a second. */
class WireStats(val name: String) {
  @Volatile
  var sentBytesPerSecond: Long = 0

  @Volatile
  var receivedBytesPerSecond: Long = 0
}
