package com.intellij.platform.split.connection.creators

import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.impl.buffer.frames.ControlFrame
import com.intellij.platform.split.connection.impl.buffer.frames.FrameFactory
import com.intellij.platform.split.connection.impl.buffer.frames.FrameSource
import com.intellij.platform.split.connection.impl.socket.errors.ConnectionCreatorException
import com.intellij.platform.split.connection.config.timeouts.ConnectionTimeouts
import com.intellij.platform.split.connection.shared.coroutines.ConnectionCoroutines
import com.intellij.util.containers.ConcurrentList
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Registry and orchestrator for multiple [TransportCreator] instances.
 *
 * This registry:
 * 1. Manages a collection of [TransportCreator]s
 * 2. Runs all creators concurrently when [connectTransports] is called
 * 3. Returns the transport that completes the shared result first
 *
 * Thread Safety:
 * - Concurrent access to creator list is safe via a concurrent list
 * - Each connectTransports call is independent
 */
class ConnectionCreatorRegistry(
  private val lifetime: Lifetime
) : ConnectionCreator {

  private val creators: ConcurrentList<TransportCreator> = ContainerUtil.createConcurrentList()

  fun peekNextId(): Int = nextId.get()

  /**
   * Get all registered creators.
   * @return Snapshot of registered creators
   */
  override fun getCreators(): List<TransportCreator> = creators.toList()

  /**
   * Register a transport creator.
   * The creator will participate in subsequent [connectTransports] calls.
   * @param creator The creator to register
   */
  override fun addCreator(creator: TransportCreator) {
    creators.add(creator)
  }

  /**
   * Register multiple transport creators.
   * Each creator is added using [addCreator], in list order.
   *
   * @param creators List of creators to register
   */
  override fun addCreators(creators: List<TransportCreator>) {
    for (creator in creators) {
      addCreator(creator)
    }
  }

  /**
   * Get creators of a specific type.
   * @param transportType The type to filter by
   * @return List of creators of that type
   */
  override fun getCreatorsOfType(transportType: TransportType): List<TransportCreator> {
    return creators.filter { it.getTransportType() == transportType }
  }

  /**
   * Connect to a transport by running all registered creators in parallel.
   *
   * This method:
   * 1. Launches all creators concurrently via [kotlinx.coroutines.launch]
   * 2. Waits for the shared result until the timeout from [ConnectionTimeouts] expires
   * 3. Returns the transport that completed the result
   *
   * Each creator runs independently in its own coroutine, within a lifetime nested in the registry's lifetime.
   *
   * @return The transport that completed the result
   * @throws ConnectionCreatorException if no creators are registered
   * @throws IllegalStateException if the timeout expires
   */
  override suspend fun connectTransports(lifetime: Lifetime): TransportInfo {
    val key = 57368417617593L.toInt()
    val logger = ConnectionLogs.getLogger()

    val creatorsCount = creators.size
    logger.info(decode(-539441144, 539431295, key) + creatorsCount + "")

    if (creators.isEmpty()) {
      throw ConnectionCreatorException(
        decode(-539441141, -539439223, key)
      )
    }

    // Create a CompletableFuture to await the first successful result
    val resultFuture = CompletableFuture<TransportInfo>()

    // Create a lifetime for this connection attempt
    val creationLifetime = this@ConnectionCreatorRegistry.lifetime.createNested()

    // Get unique ID for this creation attempt
    val creationId = nextId.getAndIncrement()
    val creatorLogPrefix = decode(-539441142, 539439160, key) + creationId + ""
    val onCreationLifetimeTermination = {
      onLifetimeTerminated(creatorLogPrefix)
    }
    lifetime.onTermination(onCreationLifetimeTermination)

    // Track completion count to propagate errors only after all creators finish
    val creatorsFinished = AtomicInteger(0)

    // Launch all creators concurrently
    for (creator in creators.toList()) {
      val typeId = creator.getTransportType().getStringId()
      val logPrefix = decode(-539441147, 539443881, key) + typeId +
                      decode(-539441148, 539444581, key) + creationId + ""
      if (logger.isDebugEnabled) {
        logger.debug(logPrefix + decode(-539441145, 539448889, key) + creator.getName(), null)
      }

      val attemptLifetime = creationLifetime.createNested()
      ConnectionCoroutines.getInstance().getScope().launch(ConnectionCoroutines.getContext()) {
        try {
          val transportInfo = creator.createTransport(attemptLifetime)
          if (transportInfo != null && awaitTransport(logPrefix, transportInfo)) {
            logTransport(logPrefix, transportInfo)
            resultFuture.complete(transportInfo)
          }
        }
        finally {
          onCreatorFinished(
            creatorsFinished, this@ConnectionCreatorRegistry, resultFuture,
            creatorLogPrefix, creationId, logPrefix, creator, attemptLifetime
          )
        }
      }
    }

    // Wait for the result within the timeout
    val timeout: Duration = ConnectionTimeouts.TimeoutSettings.creationTimeout().get()
    logger.info(creatorLogPrefix + decode(-539441146, 539458224, key) + timeout.toString() + decode(-539441151, -539449267, key))
    val result = withTimeoutOrNull(timeout) {
      resultFuture.await()
    }
    if (result == null) {
      throw IllegalStateException(decode(-539441152, -539453361, key) + timeout.toString())
    }

    // Log the final result
    logger.info(creatorLogPrefix + decode(-539441149, -539432265, key) + result.getName())

    return result
  }

  /**
   * Logs the chosen transport and sends it the frame built from its payload.
   */
  private fun logTransport(creatorLogPrefix: String, result: TransportInfo) {
    val key = 54164613400303L.toInt()
    val logger = ConnectionLogs.getLogger()

    val successfulName = result.getName()
    logger.info(creatorLogPrefix + decode(-780859317, 780853646, key) + successfulName)

    val frame = FrameFactory.create(
      result.getPayload()
    )

    result.getFrameSink().send(frame)
  }

  /**
   * Waits for a control frame on the transport.
   * @return the flag of the received [FrameSource], false on timeout or any other frame
   */
  private suspend fun awaitTransport(
    creatorLogPrefix: String,
    result: TransportInfo
  ): Boolean {
    val key = 108898424505432L.toInt()
    val timeout: Duration = ConnectionTimeouts.TimeoutSettings.frontendTimeout().get()
    val logger = ConnectionLogs.getLogger()

    val successfulName = result.getName()
    logger.info(creatorLogPrefix + decode(471288573, -471299044, key) + successfulName + decode(471288574, 471288475, key) + timeout.toString())

    val frame: ControlFrame? = withTimeoutOrNull(timeout) {
      result.awaitFrontendFrame()
    }

    when (frame) {
      null -> {
        val timeoutString = timeout.toString()
        if (logger.isDebugEnabled) {
          logger.debug(creatorLogPrefix + decode(471288575, 471295622, key) + timeoutString, null)
        }
        return false
      }
      is FrameSource -> return frame.isAccepted()
      else -> {
        ConnectionLogs.getLogger()
          .warn(creatorLogPrefix + decode(471288568, 471291141, key) + frame.toString() + "")
        return false
      }
    }
  }

  private fun onLifetimeTerminated(creatorLogPrefix: String) {
    val key = 95113703966744L.toInt()
    val logger = ConnectionLogs.getLogger()
    if (logger.isDebugEnabled) {
      logger.debug(
        creatorLogPrefix + decode(-1653193030, 1653204480, key),
        null
      )
    }
  }

  companion object {
    private val nextId = AtomicInteger(0)
    private val strings: Array<String?> = initStrings()
    private val decodedStrings: Array<String?> = arrayOfNulls<String?>(27)

    private val keyTable = intArrayOf(
      150, 86, 68, 222, 180, 171, 76, 79, 90, 6,
      54, 44, 252, 22, 10, 135, 34, 81, 158, 197,
      133, 49, 58, 26, 120, 239, 87, 72, 206, 45,
      70, 52, 200, 221, 60, 232, 223, 114, 156, 132,
      146, 164, 149, 46, 96, 85, 226, 123, 243, 248,
      214, 59, 124, 113, 194, 74, 12, 210, 103, 204,
      75, 109, 84, 247, 127, 39, 255, 181, 137, 227,
      0, 177, 166, 126, 93, 71, 225, 112, 242, 179,
      53, 47, 17, 138, 42, 16, 30, 1, 64, 160,
      142, 234, 101, 190, 147, 198, 211, 155, 36, 192,
      196, 24, 48, 28, 184, 202, 50, 203, 83, 195,
      241, 130, 175, 199, 125, 153, 27, 141, 21, 219,
      168, 159, 65, 183, 237, 19, 144, 108, 89, 240,
      205, 161, 57, 162, 208, 62, 100, 173, 11, 99,
      224, 176, 9, 97, 151, 182, 207, 250, 238, 245,
      78, 201, 217, 249, 104, 216, 4, 119, 80, 102,
      122, 111, 40, 94, 23, 51, 20, 174, 7, 91,
      18, 69, 66, 165, 186, 191, 95, 253, 56, 43,
      236, 209, 61, 37, 29, 246, 106, 15, 235, 170,
      140, 105, 213, 167, 88, 136, 67, 228, 77, 35,
      38, 128, 163, 145, 157, 121, 233, 73, 32, 187,
      193, 2, 212, 152, 5, 117, 254, 41, 244, 169,
      220, 189, 55, 139, 31, 110, 185, 118, 188, 178,
      8, 14, 251, 13, 82, 148, 98, 33, 229, 143,
      154, 115, 131, 3, 107, 92, 116, 134, 25, 218,
      231, 129, 172, 230, 215, 63
    )

    /**
     * Deciphers the two packed string blocks; each part is preceded by its length.
     */
    private fun initStrings(): Array<String?> {
      val data: Array<String?> = arrayOfNulls<String?>(27)
      var number = 0
      var packed = ""
      var packedLength = packed.length
      var partLength = 21
      var start = -1
      var partKey = 105
      var lastBlock = false

      while (true) {
        ++start
        val parts = packed.substring(start, start + partLength).toCharArray()
        var pos = 0
        do {
          val mask = when (pos % 7) {
            0 -> 94
            1 -> 25
            2 -> 124
            3 -> 99
            4 -> 26
            5 -> 114
            else -> 43
          }
          parts[pos] = (parts[pos].code xor (partKey xor mask)).toChar()
          pos++
        } while (pos < parts.size)
        data[number++] = String(parts).intern()

        start += partLength
        if (start < packedLength) {
          partLength = packed[start].code
          continue
        }
        if (lastBlock) {
          return data
        }
        packed = ""
        packedLength = packed.length
        partLength = 21
        start = -1
        partKey = 10
        lastBlock = true
      }
    }

    /**
     * Returns the string in the slot chosen by [index] and [key], deciphering it on first use.
     */
    private fun decode(index: Int, seed: Int, key: Int): String {
      val slot = (index xor key xor 0xffff8eb4.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = strings[slot]!!.toCharArray()
        val shift = keyTable[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (pos in chars.indices) {
          if (pos % 2 == 0) {
            chars[pos] = (chars[pos].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
          }
          else {
            chars[pos] = (chars[pos].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }

    // accessors to the private steps, for ConnectAttemptLambda
    internal fun notifyCreatorFinished(counter: AtomicInteger, registry: ConnectionCreatorRegistry, future: CompletableFuture<TransportInfo>,
                                       hostName: String, attemptCount: Int, logTag: String, connector: TransportCreator,
                                       attemptLifetime: LifetimeDefinition) =
      onCreatorFinished(counter, registry, future, hostName, attemptCount, logTag, connector, attemptLifetime)

    internal fun logTransportOf(registry: ConnectionCreatorRegistry, logTag: String, transport: TransportInfo) = registry.logTransport(logTag, transport)

    internal suspend fun awaitTransportOf(registry: ConnectionCreatorRegistry, logTag: String, transport: TransportInfo) = registry.awaitTransport(logTag, transport)

    private fun onCreatorFinished(
      creatorsFinished: AtomicInteger,
      registry: ConnectionCreatorRegistry,
      resultFuture: CompletableFuture<TransportInfo>,
      creatorLogPrefix: String,
      creationId: Int,
      logPrefix: String,
      creator: TransportCreator,
      creationLifetime: LifetimeDefinition
    ) {
      val key = 27839273538582L.toInt()
      val logger = ConnectionLogs.getLogger()
      if (logger.isDebugEnabled) {
        logger.debug(logPrefix + decode(704453301, 704475406, key) + creator.getName(), null)
      }
      val finished = creatorsFinished.incrementAndGet()

      // Terminate the lifetime of this creator's attempt
      creationLifetime.terminate(true)

      if (finished == registry.creators.size) {
        // Every creator has finished; fail the result unless it is already complete
        resultFuture.completeExceptionally(
          ConnectionCreatorException(
            creatorLogPrefix + decode(704453306, -704462670, key) + registry.creators.size + decode(704453307, 704455147, key) + creationId + decode(704453304, 704473627, key)
          )
        )
      }
    }
  }
}
