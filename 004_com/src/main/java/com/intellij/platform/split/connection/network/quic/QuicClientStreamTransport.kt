/*
 * Runs a QUIC client connection to one peer over a shared datagram socket through the quiche
 * native library, with a single dedicated thread doing all work on the native connection. Socket
 * callbacks and outgoing writers put data into queues and add a token to wakeupQueue, which wakes
 * the loop before quiche's timer runs out. Each pass feeds queued datagrams to quiche, updates the
 * observable connection state, copies readable stream data into receivedQueue, writes toSendQueue
 * onto stream 4 and flushes quiche's outgoing packets to the socket. The native connection is
 * freed when the loop exits, and the companion decodes log and protocol text from packed tables on
 * first use.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.property.ClosedValue
import com.intellij.platform.split.connection.property.ConnectionState
import com.intellij.platform.split.connection.property.ConnectingState
import com.intellij.platform.split.connection.property.EstablishedState
import com.intellij.platform.split.connection.property.ObservableProperty
import com.intellij.platform.split.connection.property.ActiveValue
import com.jetbrains.quiche.stubs.quiche_recv_info
import com.jetbrains.quiche.stubs.quiche_send_info
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.string.printToString
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference
import com.sun.jna.ptr.PointerByReference
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.time.Duration
import java.util.Arrays
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.random.Random

private val logger = Logger.getInstance(QuicClientStreamTransport::class.java)

class QuicClientStreamTransport(
  private val lifetime: Lifetime,
  private val localSocket: IDatagramSocketWrapper,
  private val peer: InetSocketAddress,
  private val hostName: String,
  private val idleTimeout: Duration,
) : QuicStreamTransport() {
  // Log prefix used by every message in this class: a decoded string followed by the peer address.
  private val name = decryptString(-946799196, 946830296, 6583238055456L.toInt()) + peer
  // Native connection handle, assigned once in init. After init only the loop thread uses it, and
  // that thread frees it in its finally block, so nothing may touch it once the loop has ended.
  private val connection: PointerByReference
  private val myConnectionState = ObservableProperty<ConnectionState>()

  // The socket callback thread fills this queue and the loop thread drains it. The address in each
  // pair is always the constructor's peer.
  private val socketReceivedDatagrams = LinkedBlockingQueue<Pair<InetSocketAddress, ByteArray>>()
  // sync queues
  private val receivedQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  // Outgoing payloads. A payload that is only partly written goes back to the front, so bytes keep
  // their order on the stream.
  private val toSendQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  // Only the presence of an element matters. The loop blocks on this queue with quiche's timeout,
  // and extra tokens only cause extra passes.
  private val wakeupQueue: BlockingDeque<Boolean> = LinkedBlockingDeque()

  // The `!!` throws if the socket has no local address, so the socket must be bound before this
  // object is built.
  private val localSockAddress = localSocket.localAddress!!.quicheSockAddr
  private val peerSockAddr = peer.quicheSockAddr

  override fun getName(): String = name
  override fun getReceivedQueue(): BlockingDeque<ByteArray> = receivedQueue
  override fun getToSendQueue(): BlockingDeque<ByteArray> = toSendQueue
  override fun getWakeupQueue() = wakeupQueue

  override fun getConnected() = myConnectionState

  init {
    val key = 6583238055456L.toInt()
    myConnectionState.adviseWithPrev(lifetime) { prev, new ->
      logger.info(describeStateChange(prev.asNullable, new))
    }

    // Only datagrams from the configured peer reach quiche, and each one also wakes the loop.
    localSocket.adviseOnSpecificAddressPackets(lifetime, peer) { datagramBytes ->
      val packetKey = 119660055574718L.toInt()
      if (logger.isTraceEnabled)
        logger.trace(name + decryptString(-2028268791, -2028246933, packetKey) + peer.printToString() +
                     decryptString(-2028268792, 2028251313, packetKey) + datagramBytes.size)
      socketReceivedDatagrams.add(peer to datagramBytes)
      wakeupQueue.add(true)
    }
    // Datagrams from any other source are traced and then dropped.
    localSocket.adviseOnRemainingPackets(lifetime) { peer, datagramBytes ->
      val packetKey = 82345426376970L.toInt()
      if (logger.isTraceEnabled)
        logger.trace(name + decryptString(-1981582671, 1981599041, packetKey) + peer.printToString() +
                     decryptString(-1981582660, 1981597957, packetKey) + datagramBytes.size)
    }
    // A token queued in advance makes the first pass run at once. That pass's send loop then emits
    // the first handshake packets without waiting a full timeout.
    wakeupQueue.add(true)
    // The connection must exist before the thread starts, because the thread reads it immediately.
    // The callbacks registered above only touch queues, so they are unaffected by it being unset.
    connection = quicConnection()
    if (logger.isTraceEnabled)
      logger.trace(name + decryptString(-946799193, 946804223, key))
    // A daemon thread at maximum priority, so it does not keep the JVM alive.
    val thread = thread(isDaemon = true, name = decryptString(-946799194, -946829913, key) + peer,
                        priority = Thread.MAX_PRIORITY) {
      quicThread()
    }
    // Nothing here queues a wakeup token, so the loop notices the ended lifetime only when its
    // current poll returns, after at most quiche's timeout or one second. ClosedValue is set after
    // the join and replaces whatever state the loop left.
    lifetime.onTermination {
      if (logger.isTraceEnabled)
        logger.trace(name + decryptString(-750506820 - 29205, -750506820 - 15352, 23806253175069L.toInt()))
      ThreadUtil.gracefullyJoinThread(thread)
      myConnectionState.setState(ClosedValue)
    }
  }

  private fun quicConnection() : PointerByReference {
    val key = 7330963041845L.toInt()
    // A random 16-byte source connection id.
    val scid = Random.nextBytes(16)

    // Applies the idle timeout and offers two decoded protocol names for negotiation.
    val config = QuicheConfig().apply {
      setCommonSensibleOptions(idleTimeout)
      setSupportedProtocols(arrayOf(decryptString(-546142788, 546142353, key),
                                    decryptString(-546142787, 546126081, key)))
    }

    // The result is returned without a null check.
    val conn = Quiche.library.quiche_connect(
      hostName,
      scid,
      NativeSize(scid.size.toLong()),
      localSockAddress.quicheSockAddr,
      localSockAddress.nativeSize,
      peerSockAddr.quicheSockAddr,
      peerSockAddr.nativeSize,
      config.pointer
    )

    return conn
  }

  private fun quicThread() {
    val key = 232042276164L.toInt()
    // 512 bytes of native memory back the send info for every quiche_conn_send call. It is cleared
    // in finally.
    val send_info_memory = Memory(512)
    try {
      // One 64 KiB buffer serves both stream reads and outgoing packets. Stream data is copied out
      // before the send loop reuses the buffer later in the same pass.
      val usedSocketBuffer = ByteBuffer.allocate(64 * 1024)
      // quiche writes the stream's fin flag into this single byte.
      val buf = ByteBuffer.allocate(1)

      logger.info(name + decryptString(114030900 + 5530, 114030900 + 5553, key))

      while (ObservableProperty.isNotClosed(myConnectionState)) {
        if (logger.isTraceEnabled)
          logger.trace(name + decryptString(114030900 + 5525, -114030900 - 24561, key) +
                       Quiche.library.quiche_conn_timeout_as_millis(connection) +
                       decryptString(114030900 + 5524, -114030900 - 19673, key))
        val timeout = Quiche.library.quiche_conn_timeout_as_nanos(connection)
        // A negative value means quiche has no pending timer, so the wait falls back to one
        // second. For example, -1 becomes 1_000_000_000 ns.
        val actualTimeout = if (timeout < 0) 1_000_000_000L else timeout

        // Returns when a token arrives or the time runs out, and consumes at most one token.
        wakeupQueue.poll(actualTimeout, TimeUnit.NANOSECONDS)
        // Checked right after waking, so an ended lifetime or closed state stops the loop before
        // any more native calls.
        if (lifetime.isNotAlive || !ObservableProperty.isNotClosed(myConnectionState)) {
          logger.info(name + decryptString(114030900 + 5527, -114030900 - 7556, key) + myConnectionState.value +
                      decryptString(114030900 + 5526, -114030900 - 9436, key) + lifetime.isAlive)
          break
        }

        // Every queued datagram is fed to quiche before the timer and state checks below.
        while (true) {
          val nextDatagram = socketReceivedDatagrams.poll() ?: break
          if (logger.isTraceEnabled)
            logger.trace(name + decryptString(114030900 + 5537, -114030900 - 18359, key) +
                         nextDatagram.first.printToString() +
                         decryptString(114030900 + 5536, 114030900 + 8961, key) +
                         QuicheCommon.toNativeSize(nextDatagram.second.size))
          // The source is always the configured peer, which matches every queued pair.
          val recvInfo = quiche_recv_info(peerSockAddr.quicheSockAddr, peerSockAddr.size(), localSockAddress.quicheSockAddr,
                                          localSockAddress.size())

          val readBytes: NativeSize = Quiche.library.quiche_conn_recv(
            connection,
            ByteBuffer.wrap(nextDatagram.second),
            QuicheCommon.toNativeSize(nextDatagram.second.size),
            recvInfo
          )
          QuicheCommon.assertQuicheError(decryptString(114030900 + 5539, 114030900 + 30222, key), readBytes.toLong())
        }

        // Called on every pass, whether the wakeup came from a datagram, a send request or the
        // timer.
        Quiche.library.quiche_conn_on_timeout(connection)

        // Only a connecting state is promoted. Once established, this check is skipped.
        if (myConnectionState.value == ConnectingState) {
          val established = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
          if (logger.isTraceEnabled)
            logger.trace(name + decryptString(114030900 + 5538, 114030900 + 2590, key) + established)
          if (established)
            myConnectionState.set(EstablishedState)
        }

        // A connection that closes after the handshake ends as ClosedValue. One that closes while
        // still connecting ends as an error holding a QuicTimeoutException. Any other state falls
        // through to the steps below.
        if (QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_closed(connection))) {
          val state = myConnectionState.value
          if (state == EstablishedState) {
            myConnectionState.set(ClosedValue)
            break
          }
          if (state == ConnectingState) {
            myConnectionState.set(ActiveValue(QuicTimeoutException(decryptString(114030900 + 5533, 114030900 + 18501, key))))
            break
          }
        }

        if (ObservableProperty.isEstablished(myConnectionState)) {
          val readableIter = Quiche.library.quiche_conn_readable(connection)
          try {
            while (true) {
              val streamId = LongByReference()
              // Yields each stream id with readable data, and returns false when there are no
              // more.
              if (!QuicheCommon.toBoolean(Quiche.library.quiche_stream_iter_next(readableIter, streamId))) break
              // Reads at most 64 KiB per stream per pass. Any remainder stays in quiche until a
              // later pass.
              val readBytes = Quiche.library.quiche_conn_stream_recv(
                connection,
                streamId.value,
                usedSocketBuffer,
                QuicheCommon.toNativeSize(usedSocketBuffer.capacity()),
                buf
              ).toLong()
              QuicheCommon.assertQuicheError(decryptString(114030900 + 5532, 114030900 + 2139, key), readBytes)
              if (logger.isTraceEnabled)
                logger.trace(name + decryptString(114030900 + 5535, 114030900 + 7393, key) + streamId.value + " " +
                             readBytes + decryptString(114030900 + 5534, -114030900 - 15263, key))
              // Copies exactly readBytes bytes. For example, a 1200-byte read yields a 1200-byte
              // array, since the backing array is reused.
              receivedQueue.add(Arrays.copyOf(usedSocketBuffer.array(), readBytes.toInt()))
              // the fin flag of the stream is written into buf
              if (!QuicheCommon.toBoolean(buf.get(0))) continue

              // A fin from the server closes the whole connection with error code 0 and an empty
              // reason. The rest of this pass still runs, so the send loop flushes the close
              // packets before the loop condition sees ClosedValue.
              logger.info(name + decryptString(114030900 + 5545, 114030900 + 16142, key))
              val closeResult = Quiche.library.quiche_conn_close(connection, QuicheCommon.toByte(true), 0L,
                                                                 Pointer.NULL, QuicheCommon.toNativeSize(0))
              // A failed close is only logged, and the state still becomes ClosedValue.
              if (closeResult < 0)
                logger.warn(decryptString(114030900 + 5544, -114030900 - 4765, key) +
                            QuicheCommon.getQuicheErrorName(closeResult))
              myConnectionState.set(ClosedValue)
              break
            }
          }
          finally {
            // Runs even if a read throws, so the iterator is always released.
            Quiche.library.quiche_stream_iter_free(readableIter)
          }
        }

        // Read again because the reads above may have closed the connection.
        val established = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
        val inEarlyData = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_in_early_data(connection))
        if (logger.isTraceEnabled)
          logger.trace(name + decryptString(114030900 + 5547, -114030900 - 22824, key) + established +
                       decryptString(114030900 + 5546, 114030900 + 30428, key) + inEarlyData)

        // Sending is also allowed in early data, before the handshake completes.
        if (established || inEarlyData) {
          while (true) {
            // Every payload goes on stream 4, a client-initiated bidirectional stream in QUIC
            // numbering. The fin flag is never set.
            val arr: ByteArray = toSendQueue.poll() ?: break
            // exchange messages over stream

            val writtenBytes = Quiche.library.quiche_conn_stream_send(
              connection, 4L,
              arr,
              QuicheCommon.toNativeSize(arr.size),
              QuicheCommon.toByte(false)
            ).toLong()

            // Done means the stream has no capacity right now. The whole payload goes back to the
            // front, and addToSendQueue also queues a token, so the next poll returns at once.
            if (QuicheCommon.isQuicheErrDone(writtenBytes)) {
              if (logger.isTraceEnabled)
                logger.trace(decryptString(114030900 + 5541, 114030900 + 24681, key) + arr.size)
              addToSendQueue(arr)
              break
            }
            QuicheCommon.assertQuicheError(decryptString(114030900 + 5540, 114030900 + 14779, key), writtenBytes)
            // A write count larger than the payload is treated as an I/O failure.
            if (writtenBytes > arr.size)
              throw IOException(decryptString(114030900 + 5543, 114030900 + 26195, key) + writtenBytes +
                                decryptString(114030900 + 5542, -114030900 - 29290, key) + arr.size)
            // For example, a 10000-byte payload with 6000 written puts its last 4000 bytes at the
            // front. The next iteration polls them again. A zero-byte write requeues the whole
            // payload and stops sending for this pass.
            if (writtenBytes < arr.size) {
              if (logger.isTraceEnabled)
                logger.trace(name + decryptString(114030900 + 5553, 114030900 + 22716, key) + writtenBytes +
                             decryptString(114030900 + 5552, 114030900 + 6496, key) + arr.size)
              addToSendQueue(arr.copyOfRange(writtenBytes.toInt(), arr.size))
              if (writtenBytes == 0L) break
            }
          }
        }

        // Each quiche_conn_send call writes one packet into the buffer, until quiche reports Done.
        while (true) {
          // Keeps the position at zero, so each packet starts at array index 0, where copyOf below
          // reads it.
          usedSocketBuffer.rewind()
          if (logger.isTraceEnabled)
            logger.trace(name + decryptString(114030900 + 5555, -114030900 - 25915, key) + usedSocketBuffer.capacity() +
                         decryptString(114030900 + 5554, 114030900 + 9561, key) + usedSocketBuffer.printToString())
          // The packet is always sent to the configured peer.
          val writtenByteLen = Quiche.library.quiche_conn_send(
            connection,
            usedSocketBuffer,
            QuicheCommon.toNativeSize(usedSocketBuffer.capacity()),
            quiche_send_info(send_info_memory)
          ).toLong()
          if (logger.isTraceEnabled)
            logger.trace(name + decryptString(114030900 + 5549, -114030900 - 23964, key) + writtenByteLen +
                         decryptString(114030900 + 5548, 114030900 + 14322, key))
          if (QuicheCommon.isQuicheErrDone(writtenByteLen)) break
          QuicheCommon.assertQuicheError(decryptString(114030900 + 5551, -114030900 - 5358, key), writtenByteLen)
          if (logger.isTraceEnabled)
            logger.trace(name + decryptString(114030900 + 5550, 114030900 + 14035, key) + writtenByteLen +
                         decryptString(114030900 + 5561, -114030900 - 11478, key))

          try {
            if (logger.isTraceEnabled)
              logger.trace(name + decryptString(114030900 + 5560, 114030900 + 27075, key) + writtenByteLen +
                           decryptString(114030900 + 5563, 114030900 + 33536, key) +
                           localSocket.localAddress.printToString() +
                           decryptString(114030900 + 5562, 114030900 + 6688, key) + peer.printToString())
            // Copies exactly the packet length before the next iteration overwrites the buffer.
            val sendToSocket = usedSocketBuffer.array().copyOf(writtenByteLen.toInt())

            localSocket.send(sendToSocket, peer)
          }
          catch (ex: IOException) {
            // A socket error drops this packet and is logged. The flush loop and the connection
            // continue.
            logger.warn(name + decryptString(114030900 + 5559, -114030900 - 26775, key) + ex.message, ex)
          }
        }
      }
    }
    catch (ex: InterruptedException) {
      // An interrupt ends the thread without changing the connection state.
      logger.info(name + decryptString(114030900 + 5569, -114030900 - 31583, key))
    }
    catch (th: Throwable) {
      logger.warn(name + decryptString(114030900 + 5571, -114030900 - 7944, key) + th.message, th)
      // Any other failure is published as an error value holding the throwable.
      myConnectionState.set(ActiveValue(th))
    }
    finally {
      // The only place the native connection is freed, reached however the loop ends.
      Quiche.library.quiche_conn_free(connection)
      send_info_memory.clear()
      logger.info(name + decryptString(114030900 + 5568, -114030900 - 6040, key))
    }
  }

  // Puts a payload back at the head of the queue and wakes the loop to retry it.
  private fun addToSendQueue(arr: ByteArray) {
    // Front insertion keeps the unsent tail ahead of later payloads.
    toSendQueue.addFirst(arr)
    wakeupQueue.add(true)
  }

  companion object {
    /**
     * Seven values, cycled by character index inside each entry in unpackStrings.
     */
    private val POOL_KEYS = intArrayOf(77, 28, 119, 29, 52, 1, 105)

    /**
     * 256 entries indexed by the low byte of an entry's first character. The value found gives the
     * shift applied to both running keys in decryptString.
     */
    private val STRING_KEYS = intArrayOf(
      37, 19, 63, 174, 8, 61, 43, 117, 247, 153, 58, 5, 198, 121, 215, 108,
      158, 230, 220, 76, 32, 170, 248, 82, 143, 226, 93, 50, 218, 11, 245, 14,
      135, 118, 52, 227, 100, 120, 166, 235, 65, 177, 185, 87, 242, 6, 113, 60,
      164, 55, 90, 72, 56, 196, 26, 156, 53, 77, 200, 92, 149, 252, 222, 171,
      44, 221, 199, 179, 249, 107, 59, 190, 73, 96, 83, 106, 46, 238, 57, 214,
      36, 165, 157, 22, 68, 175, 10, 183, 186, 84, 105, 145, 132, 48, 78, 114,
      4, 162, 116, 64, 217, 151, 98, 41, 210, 163, 173, 193, 23, 138, 75, 45,
      54, 159, 187, 95, 205, 104, 130, 140, 213, 254, 176, 0, 94, 209, 80, 204,
      18, 251, 154, 122, 236, 207, 195, 74, 241, 211, 152, 167, 25, 150, 31, 234,
      180, 33, 67, 142, 203, 27, 9, 62, 125, 191, 188, 197, 79, 148, 102, 115,
      66, 39, 51, 250, 123, 239, 169, 126, 47, 182, 231, 20, 147, 40, 223, 194,
      201, 17, 244, 208, 229, 161, 112, 91, 131, 42, 243, 24, 124, 49, 184, 168,
      15, 192, 246, 21, 89, 13, 109, 228, 178, 202, 71, 212, 35, 139, 233, 29,
      232, 127, 30, 237, 134, 103, 219, 12, 128, 155, 34, 136, 85, 16, 225, 28,
      206, 133, 160, 253, 119, 88, 70, 2, 216, 81, 224, 111, 97, 137, 3, 189,
      99, 141, 86, 144, 1, 7, 255, 101, 129, 181, 69, 38, 172, 110, 146, 240
    )

    private val encryptedStrings: Array<String?>
    /**
     * Cache of decoded entries, with the same 60 slots as encryptedStrings.
     */
    private val decryptedStrings = arrayOfNulls<String>(60)

    // The packed string pool is split into entries when the class is loaded.
    init {
      // Both pools fill one 60-slot array. The second pool starts at the slot count returned by
      // the first.
      val strings = arrayOfNulls<String>(60)
      val count = unpackStrings("", 8, 106, strings, 0)
      unpackStrings("", 33, 1, strings, count)
      encryptedStrings = strings
    }

    // Each entry is prefixed by its length, except the first one of a pool.
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var position = 0
      while (true) {
        val chars = packed.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor POOL_KEYS[i % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        // Stops once the position reaches the end of the packed string.
        if (position >= packed.length) return count
        // After the first entry, a character whose code is the next entry's length comes before
        // that entry.
        length = packed[position].code
        position++
      }
    }

    // Decodes an entry of the string pool on first use and caches it.
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot comes from the low 16 bits of the mixed arguments. It must fall below 60, or the
      // array access throws.
      val slot = (index xor key xor 0x2b81) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val shift = STRING_KEYS[chars[0].code and 0xff]
        val mixed = seed xor key
        // Even and odd characters have separate running keys, taken from the low and second bytes
        // of seed XOR key. Each key has the shift subtracted and wraps into 0..255. For example, a
        // low byte of 10 with a shift of 20 gives -10, which wraps to 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each character, its key is rotated right by 3 within 8 bits and XORed with the
            // decoded character. Each output therefore depends on all earlier ones, and decoding
            // must run in order.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Decoding is deterministic, so concurrent first calls for one slot both store the same
        // string.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
