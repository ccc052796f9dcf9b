// Stand-in for the IDE host: byte-channel helpers of the rd platform.
package com.jetbrains.rd.platform.util

import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import java.nio.channels.WritableByteChannel

/** Reads until [buffer] is full; false when the channel ends first. */
fun ReadableByteChannel.readAll(buffer: ByteBuffer): Boolean {
  while (buffer.hasRemaining()) {
    if (read(buffer) < 0) return false
  }
  return true
}

/** Writes all remaining bytes of [buffer]; false when the channel is closed. */
fun WritableByteChannel.writeAll(buffer: ByteBuffer): Boolean {
  while (buffer.hasRemaining()) {
    if (!isOpen) return false
    write(buffer)
  }
  return true
}

/** A copy of the remaining bytes of this buffer; its position moves past them. */
fun ByteBuffer.copyRemaining(): ByteArray {
  val bytes = ByteArray(remaining())
  get(bytes)
  return bytes
}
