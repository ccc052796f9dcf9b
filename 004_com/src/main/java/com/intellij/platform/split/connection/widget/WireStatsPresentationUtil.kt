package com.intellij.platform.split.connection.widget

object WireStatsPresentationUtil {
  /** One line a wire: its name and its sent and received throughput. */
  fun getWireStatsPresentableText(wireStats: List<WireStats>): String =
    wireStats.joinToString("\n") { "${it.name}: ↑${formatRate(it.sentBytesPerSecond)} ↓${formatRate(it.receivedBytesPerSecond)}" }

  private fun formatRate(bytesPerSecond: Long): String = when {
    bytesPerSecond >= 1024 * 1024 -> "%.1f MB/s".format(bytesPerSecond / (1024.0 * 1024.0))
    bytesPerSecond >= 1024 -> "%.1f KB/s".format(bytesPerSecond / 1024.0)
    else -> "$bytesPerSecond B/s"
  }
}
