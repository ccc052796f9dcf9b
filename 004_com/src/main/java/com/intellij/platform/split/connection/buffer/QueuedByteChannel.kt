/*
 * Buffers outgoing bytes so that callers of write return at once, while a daemon thread later
 * sends them to the wrapped gathering channel. write puts each source buffer's remaining bytes
 * into a shared unbounded queue. The thread polls that queue, sleeps for flushTimeout, then drains
 * everything queued into gathered writes. The queue and the failure reference are the state shared
 * between caller threads and that thread. Termination of the lifetime hands the thread to a pooled
 * task that joins and interrupts it, reads skip the queue entirely, and all log and thread-name
 * text comes from an indexed table decoded and cached in the companion object.
 */
package com.intellij.platform.split.connection.buffer

import com.intellij.platform.split.connection.buffer.ConnectionLogHolder.logger
import com.intellij.platform.split.connection.socket.ChannelHost
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.platform.util.copyRemaining
import com.jetbrains.rd.util.RdDefaultErrorLoggerHolder
import com.jetbrains.rd.util.error
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import tlschannel.NeedsWriteException
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.nio.channels.GatheringByteChannel
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * [ByteChannel] that copies written data into an internal queue and flushes it to [channel]
 * in gathered batches from a dedicated daemon thread. Reads go straight to [channel].
 *
 * A failure during flushing is recorded and rethrown by the following [write] calls.
 */
internal class QueuedByteChannel<T>(
  private val lifetime: Lifetime,
  private val channelName: String,
  private val channel: T,
  /** Delay before each batch is flushed to [channel]. */
  private val flushTimeout: Duration,
) : ChannelHost, ByteChannel where T : ByteChannel, T : GatheringByteChannel {
  /**
   * Used as the prefix of every log line written by this instance.
   */
  override val name = "${decode(2066449620 + 3598, 2066449620 + 15649, 77504913358949L.toInt())}$channelName"
  /**
   * Unbounded, so put never waits for capacity; write fills it from caller threads and only the
   * writer thread drains it.
   */
  private val pending: BlockingQueue<ByteBuffer> = LinkedBlockingQueue()
  /**
   * Set only by recordFailure and never cleared; once set, the writer loop stops and every later
   * write rethrows the same instance.
   */
  private val failure = AtomicReference<Throwable>()

  init {
    // Started inside the constructor, so the thread is already polling before the first write;
    // priority 10 equals Thread.MAX_PRIORITY.
    val writeBufferingThread = thread(
      isDaemon = true,
      name = "${decode(2066449620 + 3601, -2066449620 - 10083, 77504913358949L.toInt())}$channelName",
      priority = 10,
    ) {
      logger.debug("${decode(959170260 - 61550, -959039190 - 60482, 128431447934197L.toInt())}$channelName" +
                   decode(959170260 - 61547, -959170260 + 54151, 128431447934197L.toInt()))
      try {
        // An interrupt from scheduleShutdown usually surfaces as InterruptedException from poll or
        // sleep rather than through this check.
        while (failure.get() == null && !Thread.currentThread().isInterrupted) {
          // Wait up to a second for the first buffer; a null result still drains whatever is queued.
          if (logger.isTraceEnabled()) logger.trace("$name${decode(959170260 - 61548, 959039190 + 53535, 128431447934197L.toInt())}")
          val initial = pending.poll(1_000, TimeUnit.MILLISECONDS)
          if (logger.isTraceEnabled()) logger.trace("$name${decode(959170260 - 61545, -959170260 + 55907, 128431447934197L.toInt())}${pending.size}")
          // The sleep runs even when poll returned null, so an idle channel loops about every
          // second plus flushTimeout; writes that arrive during the sleep join the same batch as
          // initial.
          Thread.sleep(flushTimeout.toLong(DurationUnit.MILLISECONDS))
          writeBatch(initial)
          // Keep flushing while more buffers arrive and no failure has been recorded.
          while (pending.isNotEmpty() && failure.get() == null) {
            writeBatch()
          }
        }
      }
      catch (_: InterruptedException) {
        // Interruption is the normal way the thread stops, so it is only logged.
        if (logger.isDebugEnabled()) logger.debug("$name${decode(959170260 - 61546, 959039190 + 54748, 128431447934197L.toInt())}", null as Throwable?)
      }
      catch (th: Throwable) {
        // Reaching this handler does not set failure, so write keeps queuing bytes that no thread
        // will send.
        logger.error("$name${decode(959170260 - 61543, -959170260 + 62659, 128431447934197L.toInt())}${th.message}", th)
      }
      if (logger.isDebugEnabled()) logger.debug("$name${decode(959170260 - 61544, 959039190 + 63523, 128431447934197L.toInt())}", null as Throwable?)
    }
    // Registered only while the lifetime is alive; it fires once on termination.
    lifetime.onTerminationIfAlive { scheduleShutdown(writeBufferingThread) }
  }

  override fun isOpen(): Boolean = channel.isOpen

  override fun close() {
    if (logger.isTraceEnabled()) logger.trace("$name${decode(-270135270 + 53840, -270135270 + 49948, 66086931869928L.toInt())}")
    channel.close()
  }

  override fun read(dst: ByteBuffer): Int = channel.read(dst)

  /** Copies the remaining bytes of [src] into the internal queue. */
  override fun write(src: ByteBuffer): Int {
    // Writes are refused before queuing once the channel is closed or the lifetime has ended.
    if (!isOpen() || lifetime.isNotAlive) {
      if (logger.isTraceEnabled()) logger.trace("$name${decode(-21626550 - 27508, 21626550 + 6851, 128161845757787L.toInt())}${isOpen()}" +
                                                "${decode(-21626550 - 27509, 21626550 + 22816, 128161845757787L.toInt())}${lifetime.isAlive}")
      throw ClosedChannelException()
    }
    failure.get()?.let { e ->
      if (logger.isTraceEnabled()) logger.trace("$name${decode(-21626550 - 27510, 21626550 + 28521, 128161845757787L.toInt())}")
      throw e
    }
    val remaining = src.remaining()
    // An empty source returns 0 and queues nothing.
    if (remaining <= 0) {
      return 0
    }
    // The returned count is reported before any byte reaches channel, so a successful write does
    // not mean the bytes were delivered.
    pending.put(ByteBuffer.wrap(src.copyRemaining()))
    if (logger.isTraceEnabled()) logger.trace("$name${decode(-21626550 - 27511, 21626550 + 17806, 128161845757787L.toInt())}$remaining" +
                                              decode(-21626550 - 27512, -21626550 - 30106, 128161845757787L.toInt()))
    return remaining
  }

  /**
   * firstElement is the buffer already taken by poll; putting it first keeps the batch in the same
   * order as the FIFO queue and the writes.
   */
  private fun writeBatch(firstElement: ByteBuffer? = null) {
    val collected = mutableListOf<ByteBuffer>()
    firstElement?.let {
      collected.add(it)
    }
    // Takes only what is queued at this moment; buffers added later wait for the next batch.
    pending.drainTo(collected)
    if (collected.isEmpty()) {
      return
    }
    try {
      val buffers: Array<ByteBuffer> = collected.toTypedArray()
      if (logger.isTraceEnabled()) logger.trace("$name${decode(827838120 - 23328, -827838120 + 37009, 27319459160322L.toInt())}${collected.sumOf { it.remaining() }}" +
                                                decode(827838120 - 23327, 827838120 - 37470, 27319459160322L.toInt()))
      // A gathering write may send only part of the data, and each call resumes from the buffers'
      // positions. Example: three 100-byte buffers, a first call sends 150 bytes, leaving 50 in
      // the second and 100 in the third for the next call.
      while (collected.any { it.hasRemaining() }) {
        channel.write(buffers)
      }
    }
    catch (e: ClosedByInterruptException) {
      // Closed and interrupted channels are handled without recording a failure; later writes see
      // the close through isOpen instead.
      handleException(e, collected)
    }
    catch (e: InterruptedException) {
      handleException(e, collected)
    }
    catch (e: ClosedChannelException) {
      handleException(e, collected)
    }
    catch (e: NeedsWriteException) {
      handleException(e, collected)
    }
    catch (e: Throwable) {
      // Only errors outside the listed types reach recordFailure, which may still decline to store
      // them.
      recordFailure(e)
      handleException(e, collected)
    }
  }

  /**
   * Waits on a pooled thread for the writer thread to finish, interrupting it if it doesn't stop in time.
   */
  private fun scheduleShutdown(bufferDispatcherThread: Thread) {
    // The joins run on the application executor, so the lifetime's termination callback itself
    // does not block.
    if (logger.isTraceEnabled()) logger.trace("$name${decode(167114250 - 4147, 167114250 - 20971, 126898936624963L.toInt())}")
    AppExecutorUtil.getAppExecutorService().execute {
      // Read before the try so that the catch block can use it.
      val underlyingLogger = RdDefaultErrorLoggerHolder.defaultErrorLogger
      try {
        // Gives the thread up to 500 ms to stop by itself, then interrupts it and waits up to 500
        // ms more, so the pooled task waits about one second at most.
        bufferDispatcherThread.join(500)
        bufferDispatcherThread.interrupt()
        bufferDispatcherThread.join(500)
        if (bufferDispatcherThread.isAlive) {
          logger.warn("$name${decode(-571334130 - 35838, -571334130 - 31248, 91354525746314L.toInt())}")
        }
      }
      catch (th: Throwable) {
        val details = "${th.javaClass.name} ${th.message}"
        underlyingLogger.error("${decode(-571334130 - 35837, 571334130 + 18538, 91354525746314L.toInt())}$details", th)
      }
    }
  }

  /**
   * Logs the error, warns when bytes were left unsent, and closes an open channel so that later
   * writes fail with ClosedChannelException.
   */
  private fun handleException(ignored: Throwable, toWrite: List<ByteBuffer>) {
    logger.warn("$name${decode(-56622240 + 4647, 56622240 - 655, 85834978019090L.toInt())}", ignored)
    // Unsent bytes of the batch are not put back into the queue.
    if (toWrite.any { it.hasRemaining() }) {
      logger.warn("$name${decode(-56622240 + 4644, 56622240 - 13458, 85834978019090L.toInt())}")
    }
    if (isOpen()) {
      logger.info("$name${decode(-56622240 + 4645, -56622240 + 8092, 85834978019090L.toInt())}")
      close()
    }
  }

  private fun recordFailure(t: Throwable) {
    // Case-insensitive match on the message; a matching error is logged but not stored, so writes
    // continue, and a null message falls through to be stored.
    if (t.message?.contains(decode(-1458940170 + 19650, -1458940170 + 30215, 48160927215912L.toInt()), true) == true) {
      logger.warn("$name${decode(-1458940170 + 19651, 1458940170 - 31483, 48160927215912L.toInt())}${isOpen()}")
      return
    }
    logger.warn("$name${decode(-1458940170 + 19652, -1458940170 + 22858, 48160927215912L.toInt())}", t)
    failure.set(t)
  }

  companion object {
    /**
     * Seven keys cycled by character index in unmask.
     */
    private val CHUNK_KEYS = intArrayOf(38, 48, 73, 96, 45, 18, 20)

    /**
     * 256 entries indexed by the low byte of an entry's first character; the value is subtracted
     * from both key bytes in decode.
     */
    private val SHIFT_TABLE = intArrayOf(
      219, 54, 107, 232, 62, 174, 84, 188, 94, 121, 254, 103, 55, 255, 2, 40,
      197, 23, 74, 253, 185, 0, 200, 83, 179, 119, 44, 114, 15, 206, 154, 89,
      152, 134, 52, 35, 58, 238, 247, 183, 142, 250, 98, 86, 208, 246, 245, 25,
      168, 17, 12, 8, 95, 172, 72, 233, 96, 21, 209, 128, 79, 230, 53, 88,
      234, 11, 28, 92, 135, 85, 130, 153, 32, 43, 77, 243, 71, 131, 10, 248,
      210, 37, 7, 162, 113, 220, 33, 41, 67, 117, 26, 207, 236, 196, 27, 137,
      110, 22, 216, 138, 75, 80, 146, 129, 122, 156, 194, 63, 70, 170, 144, 223,
      212, 225, 213, 64, 139, 231, 222, 31, 93, 237, 190, 105, 192, 76, 215, 106,
      163, 229, 124, 252, 221, 109, 211, 59, 97, 60, 204, 164, 161, 91, 30, 205,
      3, 199, 115, 108, 46, 20, 181, 178, 240, 81, 56, 249, 111, 24, 90, 201,
      214, 151, 16, 166, 18, 169, 186, 165, 38, 57, 50, 118, 189, 132, 184, 235,
      173, 150, 226, 112, 149, 202, 123, 78, 116, 177, 228, 203, 224, 227, 155, 127,
      36, 147, 51, 100, 143, 239, 171, 47, 66, 136, 217, 148, 49, 182, 175, 251,
      68, 195, 34, 193, 198, 42, 45, 9, 14, 242, 176, 141, 157, 4, 120, 102,
      160, 1, 82, 145, 65, 180, 69, 61, 19, 6, 159, 158, 99, 167, 125, 48,
      87, 29, 13, 244, 5, 73, 101, 133, 218, 39, 241, 140, 104, 191, 126, 187,
    )

    /**
     * Filled once by the init block; decode picks entries by index.
     */
    private val encodedStrings: Array<String?>
    /**
     * Cache of decoded entries, filled lazily by decode.
     */
    private val decodedStrings: Array<String?>

    // Unpacks the masked string table: each chunk is prefixed by its length, two blobs with their own masks.
    init {
      val strings = arrayOfNulls<String>(32)
      var count = 0
      var blob = ""
      var length = "".length
      var chunkLength = 8
      var position = -1
      var mask = 25
      var lastBlob = false
      while (true) {
        position++
        strings[count++] = unmask(blob.substring(position, position + chunkLength), mask)
        position += chunkLength
        if (position < length) {
          chunkLength = blob[position].code
          continue
        }
        if (lastBlob) break
        blob = ""
        length = "".length
        chunkLength = '7'.code
        position = -1
        mask = 57
        lastBlob = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(32)
    }

    /**
     * Each character is XORed with mask XOR a key chosen by index mod 7, so index 7 reuses the
     * first key.
     */
    private fun unmask(chunk: String, mask: Int): String {
      val chars = chunk.toCharArray()
      for (i in chars.indices) {
        chars[i] = (chars[i].code xor (mask xor CHUNK_KEYS[i % 7])).toChar()
      }
      return String(chars).intern()
    }

    // Decodes and caches the table entry selected by [first] and [seed].
    private fun decode(first: Int, second: Int, seed: Int): String {
      // Keeps only the low 16 bits of first XOR seed XOR the constant; the result must fall within
      // the 32-entry table.
      val index = (first xor seed xor 0xffffd284.toInt()) and 0xffff
      // Each index is decoded once; later calls return the cached string.
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mixed = second xor seed
        // Both key bytes come from second XOR seed, each lowered by shift modulo 256; for example
        // a low byte of 10 with shift 30 gives -20, corrected to 236.
        var low = (mixed and 0xff) - shift
        if (low < 0) {
          low += 256
        }
        var high = ((mixed and 0xffff) ushr 8) - shift
        if (high < 0) {
          high += 256
        }
        // Even positions use the low key and odd positions the high key. After each character the
        // key is rotated right by 3 bits within a byte and XORed with the decoded character, so
        // each character depends on the ones before it.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor low).toChar()
            low = (((low ushr 3) or (low shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor high).toChar()
            high = (((high ushr 3) or (high shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
