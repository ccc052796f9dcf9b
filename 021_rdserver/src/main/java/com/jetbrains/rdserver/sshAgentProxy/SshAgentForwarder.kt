/*
 * Bridges SSH agent requests from a local IPC endpoint, a Unix domain socket or a Windows named
 * pipe depending on the OS, to a remote agent reached through SshAgentConnection. start() launches
 * a daemon thread that opens the endpoint, signals agentStarted and then accepts clients one at a
 * time until the lifetime ends or the channel closes. Each client sends length-prefixed messages,
 * each message is dispatched on its first byte to requestIdentities or sign on the remote proxy,
 * and the reply is written back with the same length framing. The endpoint key, the IPC object and
 * the startup signal are shared by the thread, start() and close(), and lifetime termination
 * closes the endpoint. Log and error texts are looked up in a per-class string table through
 * decryptString.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.channels.ClosedChannelException
import kotlin.concurrent.thread
import kotlinx.coroutines.CompletableDeferred
import org.jetbrains.annotations.TestOnly

/**
 * One instance owns one IPC endpoint and one forwarding thread; ipcKeyToReuse may name an earlier
 * endpoint key to try again, and null means a fresh key is always generated.
 */
@Suppress("experimental_api_usage")
class SshAgentForwarder(
  val lifetime: Lifetime,
  private val sshRemoteAgentProxy: SshAgentConnection,
  private val ipcKeyToReuse: String?,
) {

  /**
   * Holds the string table, the logger and the OS-specific IPC factory, all created once when the
   * class is initialised.
   */
  companion object {
    // string table of the class, unpacked once when the class is loaded
    private val encryptedStrings: Array<String?> = run {
      val table = arrayOfNulls<String>(34)
      var count = 0
      var packed = ""
      var packedLength = packed.length
      var chunkLength = 8
      var position = -1
      var chunkKey = 87
      var secondBlock = false
      while (true) {
        position++
        val chars = packed.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          val mask = when (index % 7) {
            0 -> 44
            1 -> 106
            2 -> 122
            3 -> 82
            4 -> 26
            5 -> 13
            else -> 60
          }
          chars[index] = (chars[index].code xor (chunkKey xor mask)).toChar()
          index++
        } while (index < chars.size)
        table[count++] = String(chars).intern()
        position += chunkLength
        if (position < packedLength) {
          chunkLength = packed[position].code
          continue
        }
        if (secondBlock) break
        packed = ""
        packedLength = packed.length
        chunkLength = 16
        position = -1
        chunkKey = 100
        secondBlock = true
      }
      table
    }

    /**
     * Lazily filled cache parallel to encryptedStrings, so each slot is resolved at most once and
     * then returned from here.
     */
    private val decryptedStrings = arrayOfNulls<String>(34)

    private val logger: Logger = logger<SshAgentForwarder>()

    /**
     * Chosen once for the whole class; on an OS that is neither Unix nor Windows the error is
     * thrown during class initialisation, so no instance can be created.
     */
    val ipcFactory: SshAgentIpcFactory = when {
      SystemInfoRt.isUnix -> UnixDomainSocketAgentIpcFactory()
      SystemInfoRt.isWindows -> WindowsNamedPipeSshAgentIpcFactory()
      else -> error(decryptString(530571360 + (-1651).toChar().code, -530571360 + -(-11349).toChar().code,
                                  64274716203359L.toInt()))
    }

    // resolves an entry of the string table, caching the result
    private fun decryptString(index: Int, mask: Int, seed: Int): String {
      // The slot comes from index xor seed xor 0x4093, kept to its low 16 bits, and must fall
      // inside the 34-entry table.
      val slot = (index xor seed xor 0x4093) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val offset = when (chars[0].code and 0xff) {
          0 -> 195; 1 -> 65; 2 -> 184; 3 -> 248; 4 -> 249; 5 -> 112; 6 -> 28; 7 -> 188
          8 -> 18; 9 -> 131; 10 -> 171; 11 -> 236; 12 -> 77; 13 -> 72; 14 -> 197; 15 -> 225
          16 -> 125; 17 -> 244; 18 -> 100; 19 -> 211; 20 -> 166; 21 -> 116; 22 -> 226; 23 -> 246
          24 -> 196; 25 -> 173; 26 -> 68; 27 -> 233; 28 -> 64; 29 -> 137; 30 -> 61; 31 -> 26
          32 -> 141; 33 -> 43; 34 -> 235; 35 -> 51; 36 -> 241; 37 -> 155; 38 -> 206; 39 -> 78
          40 -> 35; 41 -> 205; 42 -> 30; 43 -> 178; 44 -> 237; 45 -> 129; 46 -> 0; 47 -> 104
          48 -> 207; 49 -> 93; 50 -> 46; 51 -> 200; 52 -> 174; 53 -> 216; 54 -> 219; 55 -> 66
          56 -> 4; 57 -> 24; 58 -> 106; 59 -> 157; 60 -> 149; 61 -> 74; 62 -> 213; 63 -> 183
          64 -> 136; 65 -> 80; 66 -> 47; 67 -> 224; 68 -> 114; 69 -> 243; 70 -> 124; 71 -> 27
          72 -> 89; 73 -> 179; 74 -> 5; 75 -> 145; 76 -> 85; 77 -> 48; 78 -> 107; 79 -> 76
          80 -> 1; 81 -> 50; 82 -> 242; 83 -> 167; 84 -> 142; 85 -> 165; 86 -> 15; 87 -> 182
          88 -> 228; 89 -> 79; 90 -> 208; 91 -> 25; 92 -> 91; 93 -> 81; 94 -> 209; 95 -> 239
          96 -> 95; 97 -> 9; 98 -> 37; 99 -> 158; 100 -> 148; 101 -> 163; 102 -> 146; 103 -> 69
          104 -> 143; 105 -> 152; 106 -> 20; 107 -> 204; 108 -> 180; 109 -> 127; 110 -> 14; 111 -> 123
          112 -> 33; 113 -> 41; 114 -> 126; 115 -> 97; 116 -> 12; 117 -> 231; 118 -> 99; 119 -> 22
          120 -> 181; 121 -> 96; 122 -> 234; 123 -> 7; 124 -> 199; 125 -> 44; 126 -> 185; 127 -> 110
          128 -> 94; 129 -> 133; 130 -> 31; 131 -> 115; 132 -> 42; 133 -> 32; 134 -> 63; 135 -> 34
          136 -> 254; 137 -> 130; 138 -> 38; 139 -> 169; 140 -> 86; 141 -> 19; 142 -> 121; 143 -> 71
          144 -> 119; 145 -> 40; 146 -> 23; 147 -> 45; 148 -> 67; 149 -> 154; 150 -> 238; 151 -> 56
          152 -> 73; 153 -> 58; 154 -> 17; 155 -> 75; 156 -> 193; 157 -> 175; 158 -> 214; 159 -> 147
          160 -> 117; 161 -> 220; 162 -> 164; 163 -> 139; 164 -> 186; 165 -> 140; 166 -> 60; 167 -> 54
          168 -> 70; 169 -> 90; 170 -> 29; 171 -> 108; 172 -> 172; 173 -> 53; 174 -> 162; 175 -> 153
          176 -> 203; 177 -> 132; 178 -> 84; 179 -> 227; 180 -> 122; 181 -> 159; 182 -> 52; 183 -> 252
          184 -> 177; 185 -> 198; 186 -> 2; 187 -> 170; 188 -> 36; 189 -> 160; 190 -> 13; 191 -> 103
          192 -> 21; 193 -> 176; 194 -> 11; 195 -> 156; 196 -> 189; 197 -> 201; 198 -> 59; 199 -> 109
          200 -> 150; 201 -> 88; 202 -> 83; 203 -> 190; 204 -> 120; 205 -> 92; 206 -> 62; 207 -> 222
          208 -> 221; 209 -> 57; 210 -> 87; 211 -> 229; 212 -> 247; 213 -> 151; 214 -> 253; 215 -> 113
          216 -> 6; 217 -> 82; 218 -> 10; 219 -> 138; 220 -> 168; 221 -> 161; 222 -> 240; 223 -> 111
          224 -> 118; 225 -> 55; 226 -> 49; 227 -> 202; 228 -> 255; 229 -> 98; 230 -> 102; 231 -> 194
          232 -> 215; 233 -> 232; 234 -> 105; 235 -> 144; 236 -> 3; 237 -> 217; 238 -> 192; 239 -> 212
          240 -> 218; 241 -> 101; 242 -> 8; 243 -> 245; 244 -> 223; 245 -> 191; 246 -> 39; 247 -> 230
          248 -> 16; 249 -> 251; 250 -> 210; 251 -> 250; 252 -> 128; 253 -> 187; 254 -> 135
          else -> 134
        }
        // Two running keys are derived from mask xor seed: the low byte for even positions and the
        // next byte for odd ones, each reduced by the offset chosen from the first char and
        // wrapped into 0..255, so a low byte of 10 with an offset of 20 gives 10 - 20 + 256 = 246.
        val keyBits = mask xor seed
        var evenKey = (keyBits and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((keyBits and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // After each char the key is rotated right by three bits within a byte and mixed with
            // the char just produced, so every output char depends on all earlier chars at the
            // same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  /**
   * Ties cleanup to the lifetime; a failure in close() is logged rather than thrown into the
   * termination chain. If agentIpc was never touched, close() creates it first through the
   * factory.
   */
  init {
    lifetime.onTermination {
      runCatching {
        close()
      }.getOrLogException(logger)
    }
  }

  /**
   * A new key is generated when the control flag is nonzero, when no key was given, or when the
   * factory reports the given key as already existing; only a non-null key that does not exist yet
   * is reused.
   */
  val ipcKey: String by lazy {
    if (SshAgentIpcService.controlFlowFlag() != 0 || ipcKeyToReuse == null ||
        !ipcFactory.exists(ipcKeyToReuse).let { !it }) ipcFactory.generateKey() else ipcKeyToReuse
  }
  /**
   * Created on first access from ipcKey and shared by the forwarding thread, request handling and
   * close().
   */
  private val agentIpc : SshAgentIpc by lazy { ipcFactory.create(ipcKey) }
  @TestOnly
  fun getSshAgentIpc() : SshAgentIpc = agentIpc

  /**
   * Completed normally once the endpoint is open, or exceptionally if opening or the accept loop
   * fails, so a suspended start() either resumes or rethrows; once completed, later completions
   * have no effect.
   */
  private val agentStarted: CompletableDeferred<Unit> = CompletableDeferred()

  /**
   * Created unstarted so that start() controls when forwarding begins; as a daemon thread it does
   * not keep the JVM running, and anything escaping startForwarding is logged here.
   */
  private val forwardingThread = thread(start = false, isDaemon = true,
                                        name = decryptString(1832882880 - 26449, 1832882880 - 18861,
                                                             61471404813310L.toInt())) {
    try {
      startForwarding()
    }
    catch (error: Throwable) {
      logger.error(decryptString(1406643240 + (-3564).toChar().code, 1406774310 - (-19551).toChar().code,
                                 135962891443888L.toInt()), error)
    }
  }

  /**
   * Runs on the forwarding thread and serves clients sequentially, so a second client waits until
   * the current one disconnects.
   */
  private fun startForwarding() {
    val seed = 128358430297276L
    val flowGuard = SshAgentIpcService.controlFlowGuard()
    // the regular shutdown reports through its own set of messages
    var finishedNormally = false
    try {
      try {
        agentIpc.open()
        // Completed only after open() succeeds, so start() returns once the endpoint can accept
        // clients.
        agentStarted.complete(Unit)
        logger.info(decryptString(-962315940 - 11568, 962315940 + 6247, seed.toInt()))

        while (lifetime.isAlive) {
          if (flowGuard == 0) break
          if (!agentIpc.isOpen()) break

          try {
            // use closes the client streams after each client, whether processing ended normally
            // or by an exception.
            agentIpc.accept().use { streams ->
              logger.info(decryptString(-962315940 - 11569, 962315940 - 14173, seed.toInt()))

              try {
                processAcceptedIPC(streams)
              }
              catch (error: ClosedChannelException) {
                throw error
              }
              catch (error: Throwable) {
                logger.error(decryptString(-962315940 - 11570, 962315940 - 16760, seed.toInt()), error)
              }
            }
          }
          catch (e: ClosedChannelException) {
            logger.info(decryptString(-962315940 - 11571, 962315940 - 397, seed.toInt()) + agentIpc.key +
                        decryptString(-962315940 - 11572, -962315940 - 9954, seed.toInt()) + e.message)
            break
          }
        }
        finishedNormally = true
      }
      catch (error: IOException) {
        // Catches failures from open() as well as from the loop; if agentStarted was already
        // completed this call changes nothing and only the log records the error.
        agentStarted.completeExceptionally(error)
        logger.error(decryptString(-962315940 - 11576, -962315940 - -17089, seed.toInt()), error)
      }
      catch (throwable: Throwable) {
        agentStarted.completeExceptionally(throwable)
        logger.error(decryptString(-962315940 - 11580, 962315940 - 15891, seed.toInt()), throwable)
      }
    }
    finally {
      // close and cleanup are guarded separately so cleanup still runs when close fails;
      // finishedNormally only picks which log message is used.
      try {
        agentIpc.close()
      }
      catch (ioError: IOException) {
        logger.error(if (finishedNormally) decryptString(-962315940 - 11573, -962315940 - -14215, seed.toInt())
                     else decryptString(-962315940 - 11577, -962315940 - -13512, seed.toInt()), ioError)
      }

      logger.trace((if (finishedNormally) decryptString(-962315940 - 11574, -962315940 - -14888, seed.toInt())
                    else decryptString(-962315940 - 11578, -962315940 - 1815, seed.toInt())) + agentIpc.key)
      try {
        agentIpc.cleanup()
      }
      catch (err: Throwable) {
        logger.warn((if (finishedNormally) decryptString(-962315940 - 11575, -962315940 - 6852, seed.toInt())
                     else decryptString(-962315940 - 11579, 962315940 - 16853, seed.toInt())) + err.message)
      }
    }
  }

  /**
   * Reads frames until the client closes: each frame is a four-byte big-endian length followed by
   * that many bytes, for example 00 00 00 05 and then a five-byte body.
   */
  private fun processAcceptedIPC(streams: SshAgentIpc.Streams) {
    val seed = 89125101486466L
    val flowFlag = SshAgentIpcService.controlFlowFlag()
    DataInputStream(streams.inputStream).use { inputStream ->
      DataOutputStream(streams.outputStream).use { outputStream ->
        try {
          while (true) {
            // An end of stream here, between frames, is the usual way a client disconnects and
            // lands in the EOFException branch.
            val messageSize = inputStream.readInt()
            logger.takeIf { it.isTraceEnabled && flowFlag == 0 }?.trace(
              decryptString(235139580 - 28923, 235139580 - 5624, seed.toInt()) + messageSize)

            // readNBytes returns fewer bytes if the stream ends early, in which case parsing the
            // short body hits an EOFException and also ends this client.
            val messageBytes = inputStream.readNBytes(messageSize)
            val incomingMessageStream = DataInputStream(ByteArrayInputStream(messageBytes))

            incomingMessageStream.use {
              processIncomingMessage(incomingMessageStream, outputStream)
            }
          }
        }
        catch (eof: EOFException) {
          logger.info(decryptString(235139580 - 28924, -235139580 - -10860, seed.toInt()))
        }
        catch (error: ClosedChannelException) {
          // Rethrown so that startForwarding stops accepting; other errors below end only this
          // client.
          logger.info(decryptString(235139580 - 28921, 235139580 - 28830, seed.toInt()))
          throw error
        }
        catch (error: Throwable) {
          logger.error(decryptString(235139580 - 28922, 235139580 - 929, seed.toInt()), error)
        }
      }
    }
  }

  /**
   * Parses one request whose first byte is the command and writes exactly one framed reply; the
   * reply is built in a buffer first because its length must be written before it.
   */
  private fun processIncomingMessage(incomingMessageStream: DataInputStream, dataOutputStream: DataOutputStream) {
    val seed = 140314965535417L
    val requestCommand = incomingMessageStream.readByte()

    val messageToSend = ByteArrayOutputStream()
    val flowFlag = SshAgentIpcService.controlFlowFlag()
    DataOutputStream(messageToSend).let { outputStream ->
      when (requestCommand) {
        SSH_AGENT_COMMAND.SSH_AGENTC_EXTENSION.value -> {
          if (flowFlag == 0 && logger.isTraceEnabled)
            logger.trace(decryptString(-1616093100 - -(-13846).toChar().code, 1615962030 + (-3064).toChar().code,
                                       seed.toInt()))
          // Read with DataInputStream.readUTF, a two-byte length followed by modified UTF-8; the
          // extension is only logged and every extension request is answered with a failure byte.
          val extension = incomingMessageStream.readUTF()
          if (flowFlag == 0 && logger.isTraceEnabled)
            logger.trace(decryptString(-1616093100 - -(-13845).toChar().code, -1616093100 - -(-4965).toChar().code,
                                       seed.toInt()) + extension)

          outputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
        }

        SSH_AGENT_COMMAND.SSH_AGENTC_REQUEST_IDENTITIES.value -> {
          if (flowFlag == 0 && logger.isTraceEnabled)
            logger.trace(decryptString(-1616093100 - -(-13848).toChar().code, 1615962030 + (-2175).toChar().code,
                                       seed.toInt()))
          // A failed remote call turns into an empty list, so the client receives an identities
          // answer with a count of zero rather than a failure byte.
          val identities = try {
            sshRemoteAgentProxy.requestIdentities(RequestIdentitiesArg(agentIpc.getRequesterProcessInfo()))
          }
          catch (err: Throwable) {
            logger.warn(decryptString(-1616093100 - -(-13847).toChar().code, 1616093100 - (-22133).toChar().code,
                                      seed.toInt()), err)
            emptyList()
          }
          if (flowFlag == 0 && logger.isTraceEnabled)
            logger.trace(decryptString(-1616093100 - -(-13858).toChar().code, 1615962030 + (-895).toChar().code,
                                       seed.toInt()))

          // Body layout: answer byte, identity count, then for each identity a length-prefixed key
          // blob and a length-prefixed comment; one identity with a 51-byte blob and a 5-byte
          // comment gives 1 + 4 + 4 + 51 + 4 + 5 = 69 bytes.
          outputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_IDENTITIES_ANSWER.value.toInt())
          outputStream.writeInt(identities.size)

          identities.forEach { (keyBlob, commentBytes) ->
            outputStream.writeInt(keyBlob.size)
            outputStream.write(keyBlob)

            outputStream.writeInt(commentBytes.size)
            outputStream.write(commentBytes)
          }
        }

        SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST.value -> {
          if (flowFlag == 0 && logger.isTraceEnabled)
            logger.trace(decryptString(-1616093100 - -(-13857).toChar().code, 1616093100 - (-21797).toChar().code,
                                       seed.toInt()))

          // Request body after the command: length-prefixed key blob, length-prefixed data, then a
          // four-byte flags word read as unsigned.
          val keyBlobSize = incomingMessageStream.readInt()
          val keyBlob: ByteArray = incomingMessageStream.readNBytes(keyBlobSize)

          val dataSize = incomingMessageStream.readInt()
          val data = incomingMessageStream.readNBytes(dataSize)

          val flags = incomingMessageStream.readInt().toUInt()
          // Not wrapped in try, so an exception from the remote sign call propagates to
          // processAcceptedIPC, which logs it and drops this client without sending a reply.
          val result = sshRemoteAgentProxy.sign(
            SignRequestArg(keyBlob,
                           data,
                           flags,
                           agentIpc.getRequesterProcessInfo(),
                           null)
          )

          if (flowFlag == 0 && logger.isTraceEnabled)
            logger.trace(decryptString(-1616093100 - -(-13860).toChar().code, -1616093100 - -(-8630).toChar().code,
                                       seed.toInt()))

          when (result) {
            is FailureSignRequestResult -> {
              if (flowFlag == 0 && logger.isTraceEnabled)
                logger.trace(decryptString(-1616093100 - -(-13854).toChar().code,
                                           1616093100 - (-3547).toChar().code, seed.toInt()))
              outputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
            }
            is SuccessSignRequestResult -> {
              if (flowFlag == 0 && logger.isTraceEnabled)
                logger.trace(decryptString(-1616093100 - -(-13859).toChar().code,
                                           -1615962030 + -(-4913).toChar().code, seed.toInt()))
              // Success reply is the response byte followed by the length-prefixed signature
              // bytes.
              outputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE.value.toInt())
              outputStream.writeInt(result.signature.size)
              outputStream.write(result.signature)
            }
          }
        }

        else -> {
          if (flowFlag != 0 || logger.isTraceEnabled)
            logger.trace(decryptString(-1616093100 - -(-13853).toChar().code, 1616093100 - (-7398).toChar().code,
                                       seed.toInt()) + requestCommand)
          // Any command not handled above gets a single failure byte as its reply.
          outputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
        }
      }
    }

    // Frames the reply with its length, for example a lone failure byte is sent as length 1
    // followed by that byte.
    val messageToSendStream = messageToSend.toByteArray()
    dataOutputStream.writeInt(messageToSendStream.size)
    dataOutputStream.write(messageToSendStream)
  }

  /**
   * Starts the forwarding thread and, unless the guard is zero, suspends until the endpoint is
   * open, rethrowing whatever failure completed agentStarted.
   */
  suspend fun start() {
    val flowGuard = SshAgentIpcService.controlFlowGuard()
    // With a nonzero guard, a call while the thread is already running fails here with
    // IllegalArgumentException before Thread.start is reached.
    require(if (flowGuard != 0) !forwardingThread.isAlive else forwardingThread.isAlive) {
      decryptString(499245630 - 31216, -499245630 - -26492, 86441010997443L.toInt())
    }
    forwardingThread.start()
    if (flowGuard == 0) return
    agentStarted.await()
  }

  /**
   * Blocks the caller for up to timeoutMs waiting for the forwarding thread to finish; as with
   * Thread.join, zero means wait without limit.
   */
  fun waitFor(timeoutMs: Long) = forwardingThread.join(timeoutMs)
  val isAlive: Boolean get() = forwardingThread.isAlive

  /**
   * Closes the endpoint from any thread; if that makes a blocked accept fail with
   * ClosedChannelException, the forwarding loop logs it and exits, then runs its own close and
   * cleanup.
   */
  @Throws(IOException::class)
  fun close() {
    agentIpc.close()
  }
}
