/*
 * Frames a byte channel as length-prefixed messages. send writes a four-byte body size followed by
 * the frame's bytes. A reader coroutine launched by start reads each header and body, decodes it
 * with FrameFactory and queues the frame on the unbounded outgoing channel. Consumers pull control
 * frames with receive, which skips heartbeats, or subscribe to shared flows; close starts the
 * pumps that move queued frames and errors into those flows. Buffers of up to 64K are reused per
 * thread, and larger frames get a fresh allocation.
 */
package com.intellij.platform.split.connection.buffer

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.buffer.ConnectionLauncher
import com.intellij.platform.split.connection.transport.buffer.frame.ControlFrame
import com.intellij.platform.split.connection.transport.buffer.frame.Frame
import com.intellij.platform.split.connection.transport.buffer.frame.FrameFactory
import com.intellij.platform.split.connection.transport.buffer.frame.HeartbeatFrame
import com.intellij.platform.split.connection.transport.buffer.frame.UnexpectedFrameException
import com.intellij.platform.split.connection.socket.ChannelHost
import com.jetbrains.rd.platform.util.readAll
import com.jetbrains.rd.platform.util.writeAll
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The lifetime passed here scopes the reader and pump coroutines, while subscribers run under the
 * lifetime they pass to subscribeFrames or subscribeErrors.
 */
class FrameConnection(
  private val lifetime: Lifetime,
  name: String,
  internal val channel: ByteChannel,
) : FrameTransport, ChannelHost {

  companion object {
    /**
     * Two parallel 40-slot tables: init fills packedStrings once, and decodeString fills
     * decodedStrings on first use of the same slot.
     */
    private val packedStrings = arrayOfNulls<String>(40)
    private val decodedStrings = arrayOfNulls<String>(40)

    // Unpacks the length-prefixed segments of both blobs, each masked with its own key
    init {
      val masks = intArrayOf(38, 102, 34, 84, 110, 56, 102)
      var count = 0
      for ((blob, firstLength, blobKey) in listOf(Triple("", 8, 76), Triple("", 42, 2))) {
        var offset = 0
        var length = firstLength
        while (true) {
          val chars = blob.substring(offset, offset + length).toCharArray()
          for (index in chars.indices) {
            chars[index] = (chars[index].code xor (blobKey xor masks[index % 7])).toChar()
          }
          // count keeps running across both blobs, so the second blob's segments follow the
          // first's in packedStrings.
          packedStrings[count++] = String(chars).intern()
          offset += length
          // The loop stops once offset reaches the blob's end, so the char after a segment is read
          // as the next length only while chars remain.
          if (offset >= blob.length) break
          length = blob[offset].code
          offset++
        }
      }
    }

    private val LOG: Logger = Logger.getInstance(FrameConnection::class.java)
    internal val logger: Logger get() = LOG

    private const val HEADER_SIZE = 4                   // sizeof(int)
    private const val BUFFER_SIZE = 64 * 1024           // 64K
    private const val MAX_FRAME_SIZE = 300_000_000      // 300M
    private const val NO_OPTIONS = 0

    /**
     * Thread-local scratch buffers keep concurrent send or readFrame calls on different threads
     * apart, but a buffer's contents last only until the next call on the same thread.
     */
    private val readBuffers = ThreadLocal.withInitial { ByteBuffer.allocate(BUFFER_SIZE) }
    private val writeBuffers = ThreadLocal.withInitial { ByteBuffer.allocate(BUFFER_SIZE) }

    /**
     * Indexed by the low byte of a packed string's first char to get the shift that decodeString
     * subtracts from both starting keys.
     */
    private val SHIFT_TABLE = intArrayOf(
      45, 145, 3, 240, 74, 100, 210, 234, 103, 0,
      49, 172, 188, 142, 63, 157, 163, 66, 25, 13,
      21, 77, 50, 75, 112, 221, 133, 146, 135, 87,
      67, 40, 37, 150, 116, 153, 174, 224, 57, 71,
      149, 113, 120, 247, 219, 28, 141, 46, 183, 33,
      59, 69, 96, 106, 232, 84, 117, 27, 110, 130,
      140, 214, 42, 204, 166, 196, 243, 2, 11, 182,
      101, 125, 134, 43, 239, 107, 105, 187, 242, 159,
      144, 181, 250, 246, 137, 218, 60, 39, 7, 211,
      227, 192, 47, 4, 95, 164, 17, 79, 119, 136,
      199, 217, 114, 175, 168, 180, 98, 143, 115, 44,
      126, 31, 99, 55, 190, 53, 127, 70, 121, 94,
      178, 68, 1, 16, 241, 213, 76, 93, 78, 197,
      203, 202, 97, 29, 89, 58, 22, 56, 208, 165,
      161, 170, 19, 225, 233, 85, 255, 198, 171, 41,
      195, 132, 48, 54, 154, 81, 15, 186, 147, 23,
      222, 207, 209, 194, 30, 205, 244, 200, 104, 73,
      109, 32, 6, 215, 151, 184, 231, 122, 92, 20,
      88, 173, 158, 155, 216, 212, 12, 251, 238, 252,
      162, 169, 176, 201, 236, 124, 118, 9, 177, 5,
      179, 86, 14, 61, 51, 52, 167, 230, 128, 38,
      80, 90, 206, 160, 245, 193, 108, 129, 91, 82,
      10, 35, 235, 36, 83, 237, 62, 220, 131, 26,
      254, 226, 148, 72, 152, 8, 223, 189, 156, 229,
      111, 249, 34, 138, 139, 24, 123, 248, 65, 191,
      64, 102, 253, 18, 185, 228,
    )

    // Resolves a packed string by slot and caches the result
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // The 16-bit slot must fall in 0..39 or the array access throws.
      val slot = (index xor key xor 0x310a) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = packedStrings[slot]!!.toCharArray()
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // The low byte of seed xor key, minus the shift, wrapped into 0..255; for example, a low
        // byte of 10 with a shift of 45 gives -35 + 256 = 221.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // Each key is rotated right by three bits within a byte and mixed with the char just
            // produced, so chars must be processed in order from position 0.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          } else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Interning and caching mean later calls for the same slot return the same instance
        // without repeating the work.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  override val name: String = decodeString(1304756595, -1304758062, 18555563487354L.toInt()) + name

  private val frames = SplitConnection(decodeString(1304756596, -1304773853, 18555563487354L.toInt()), MutableSharedFlow<Frame>())

  /**
   * The capacity is unlimited, so queueing is never held back by a full buffer and the reader loop
   * waits only on the socket.
   */
  internal val outgoing = ChannelQueue(decodeString(1304756597, -1304788228, 18555563487354L.toInt()), Channel<Frame>(capacity = Channel.UNLIMITED))

  private val errors = SplitConnection(decodeString(1304756598, -1304769971, 18555563487354L.toInt()), MutableSharedFlow<Throwable>())
  internal val errorChannel = ChannelQueue(decodeString(1304756599, 1304786156, 18555563487354L.toInt()), Channel<Throwable>(capacity = Channel.UNLIMITED))

  /**
   * Both flags flip once through compareAndSet, and nothing resets them.
   */
  private val closed = AtomicBoolean(false)
  private val started = AtomicBoolean(false)

  init {
    outgoing.channel.invokeOnClose(::onOutgoingClosed)
    errorChannel.channel.invokeOnClose(::onErrorsClosed)
    if (GuardFlags.value() == 0) {
      ConnectionLauncher.setCounter(ConnectionLauncher.getCounter() + 1)
    }
  }

  /**
   * The header holds only the body size: a 100-byte frame needs 104 bytes and uses the thread's
   * buffer, while a 70,000-byte frame gets its own allocation.
   */
  override fun send(frame: Frame) {
    val key = 4396043952008L.toInt()
    val buffer: ByteBuffer = frame.toByteBuffer()
    buffer.rewind()
    val size = buffer.remaining()
    val fullSize = HEADER_SIZE + size
    LOG.takeIf { it.isTraceEnabled }?.trace("$name${decodeString(-2002555253, 2002583040, key)}$size${decodeString(-2002555256, -2002563299, key)}")
    val writeBuffer = if (fullSize <= BUFFER_SIZE) {
      // Only slices are written, so the thread buffer's position stays 0; the limit stops writeAll
      // at fullSize instead of sending the stale remainder of the 64K.
      val buf = writeBuffers.get().slice()
      buf.limit(fullSize)
      buf
    } else {
      ByteBuffer.allocate(fullSize)
    }
    writeBuffer.putInt(size)
    writeBuffer.put(buffer)
    writeBuffer.rewind()
    // On a closed channel the frame is dropped with only a trace line, whereas a failed write
    // raises IllegalStateException through check.
    if (!channel.isOpen) {
      LOG.takeIf { it.isTraceEnabled }?.trace("$name${decodeString(-2002555255, -2002556987, key)}")
      return
    }
    val succeeded = channel.writeAll(writeBuffer)
    check(succeeded) { "$name${decodeString(-2002555250, -2002578236, key)}" }
  }

  override fun subscribeFrames(lifetime: Lifetime, filter: (Frame) -> Boolean, handler: (Frame) -> Unit) {
    subscribe(lifetime, frames, filter, handler)
  }

  override fun subscribeErrors(lifetime: Lifetime, handler: (Throwable) -> Unit) {
    subscribe(lifetime, errors, handler = handler)
  }

  /**
   * Requires start to have run and close not to have run, then suspends on the outgoing queue;
   * heartbeats are consumed by recursing until a control frame arrives, and any other frame type
   * throws.
   */
  @Throws(UnexpectedFrameException::class)
  override suspend fun receive(): ControlFrame? {
    val key = 140268344853884L.toInt()
    check(isStarted()) { decodeString(-992054172, 992063883, key) }
    check(!isClosed()) { decodeString(-992054171, -992076917, key) }
    val received = outgoing.channel.receive()
    val controlFrame = when (received) {
      is ControlFrame -> received.also {
        LOG.takeIf { it.isTraceEnabled }?.trace("$name${decodeString(-992054174, -992066562, key)}$it")
      }
      is HeartbeatFrame -> receive()
      else -> throw UnexpectedFrameException(ControlFrame::class.java, received)
    }
    return controlFrame
  }

  /**
   * The open-channel check comes before the started flag, so a closed channel throws even on a
   * repeated call, while a repeated call on an open channel only logs.
   */
  override fun start() {
    val key = 94264754201741L.toInt()
    LOG.takeIf { it.isDebugEnabled }?.debug("$name${decodeString(-1188014703, 1188028364, key)}")
    check(channel.isOpen) { "$name${decodeString(-1188014704, 1188026048, key)}$channel" }

    if (!started.compareAndSet(false, true)) {
      LOG.info("$name${decodeString(-1188014689, -1188009672, key)}")
      return
    }

    lifetime.launch(Dispatchers.IO) {
      // The loop ends when readFrame returns null or the lifetime ends; a failed check inside
      // readFrame ends it with an exception instead.
      while (lifetime.isAlive) {
        // readFrame 的机制是 读Buffer ，读上来之后建一个packetBuffer
        val frame = readFrame() ?: break
        sendFrame(frame)
      }
    }
  }

  /**
   * Does not close the byte channel; it only starts the pumps, so flow subscribers receive nothing
   * before close runs.
   */
  override fun close() {
    // close should be idempotent
    if (!closed.compareAndSet(false, true)) {
      LOG.warn("$name${decodeString(1089746624, -1089761621, 116927279400923L.toInt())}")
      return
    }
    pump(outgoing, frames)
    pump(errorChannel, errors)
  }

  /**
   * Reads one frame on the calling thread. A failed header read returns null, while an
   * out-of-range size or a short body fails a check.
   */
  private fun readFrame(): Frame? {
    val key = 14120625938458L.toInt()
    val buffer = readBuffers.get()
    buffer.rewind()
    val header = buffer.slice()
    header.limit(HEADER_SIZE)

    if (!channel.isOpen) {
      LOG.warn("$name${decodeString(-1226534647, 1226536476, key)}")
      return null
    }

    val succeeded = channel.readAll(header)
    if (!succeeded) {
      LOG.warn("$name${decodeString(-1226534646, -1226521251, key)}")
      return null
    }
    buffer.rewind()
    val packetSize = buffer.int
    check(packetSize >= 0) {
      "$name${decodeString(-1226534645, 1226511642, key)}$packetSize"
    }
    // Sizes from 0 to 300,000,000 are accepted; anything outside fails with IllegalStateException
    // before any body bytes are read.
    check(packetSize <= MAX_FRAME_SIZE) {
      "$name${decodeString(-1226534644, -1226516494, key)}$packetSize${decodeString(-1226534643, -1226535089, key)}"
    }
    val packetBuffer = if (packetSize <= BUFFER_SIZE) {
      // A small body overwrites the header in the same thread buffer, which is safe because the
      // size was already read into packetSize.
      buffer.rewind()
      buffer
    } else {
      ByteBuffer.allocate(packetSize)
    }
    val body = packetBuffer.slice()
    body.limit(packetSize)
    val isAvailableToReadFurther = channel.readAll(body)
    check(isAvailableToReadFurther) {
      "$name${decodeString(-1226534641, -1226522552, key)}$packetSize"
    }
    // switch to read mode
    packetBuffer.rewind()
    // The slice is limited to packetSize, so the decoder sees only this frame even though the
    // shared buffer may hold stale bytes beyond it.
    val frameBuffer = packetBuffer.slice()
    frameBuffer.limit(packetSize)

    val controlFrame = FrameFactory.decode(frameBuffer)
    LOG.takeIf { it.isTraceEnabled }?.trace("$name${decodeString(-1226534608, -1226528892, key)}$controlFrame")
    return controlFrame
  }

  private suspend fun sendFrame(frame: Frame) {
    enqueue(outgoing, frame)
  }

  private suspend fun sendError(e: Throwable) {
    enqueue(errorChannel, e)
  }

  /**
   * Used by both queues and logs the queue name with each entry.
   */
  private suspend fun <T : Any> enqueue(queue: ChannelQueue<T>, entry: T) {
    val key = 5921343383412L.toInt()
    LOG.takeIf { it.isTraceEnabled }?.trace("$name${decodeString(-1416522145, -1416517333, key)}${queue.name}${decodeString(-1416522148, -1416497619, key)}$entry")
    queue.channel.send(entry)
  }

  // ================ Flow+ LifeTime ================

  // Forwards every queued entry into the shared flow
  private fun <T> pump(queue: ChannelQueue<T>, flow: SplitConnection<T>) {
    // The for loop drains the channel until it is closed or the lifetime ends; since close runs
    // only once, each queue gets a single pump.
    lifetime.launch(Dispatchers.IO) {
      for (frame in queue.channel) {
        flow.flow.emit(frame)
      }
    }
  }

  /**
   * Collection runs under the subscriber's lifetime rather than the connection's, and a
   * subscription made after close still collects after the warning. The default filter accepts
   * every entry.
   */
  private fun <T : Any> subscribe(lifetime: Lifetime, flow: SplitConnection<T>, filter: (T) -> Boolean = { true }, handler: (T) -> Unit) {
    val key = 44784152130784L.toInt()
    LOG.takeIf { it.isDebugEnabled }?.debug("${decodeString(528123337, -528133602, key)}${flow.name}")
    if (isClosed()) {
      LOG.warn("$name${decodeString(528123342, 528129205, key)}")
    }
    lifetime.launch(Dispatchers.IO) {
      flow.collect(filter, handler)
    }
  }

  /**
   * Registered in init as the close callback for the outgoing queue; it only logs the cause.
   */
  private fun onOutgoingClosed(e: Throwable?) {
    LOG.takeIf { it.isDebugEnabled }?.debug("$name${decodeString(-1434712989, -1434696630, 15752505341260L.toInt())}$e")
  }

  private fun onErrorsClosed(e: Throwable?) {
    LOG.takeIf { it.isDebugEnabled }?.debug("$name${decodeString(19307684, -19318682, 29704013131144L.toInt())}$e")
  }

  // accessors for ReconnectLoop
  internal fun readFrameOf(): Frame? = readFrame()
  /**
   * These let an outside loop read frames on its own thread and push frames or errors into the
   * same queues the reader loop uses.
   */
  internal suspend fun processFrameOf(frame: Frame) = sendFrame(frame)
  internal suspend fun handleError(e: Throwable) = sendError(e)

  private fun isClosed(): Boolean = closed.get()

  private fun isStarted(): Boolean = started.get()
}
