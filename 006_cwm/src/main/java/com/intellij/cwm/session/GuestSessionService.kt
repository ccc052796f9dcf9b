/*
 * Tracks one guest client's session on the host and reports when it connects and disconnects.
 * start captures the client's connection endpoint, the current session id and a session handler
 * taken from the join-link data. It then reports the connection to that handler and logs a usage
 * event on a background IO coroutine. onClientDisconnected computes the session duration from the
 * timestamp taken at construction and picks a disconnect reason from the transport state, then
 * reports and logs the disconnect in a background child coroutine. start must run first, because
 * onClientDisconnected dereferences the endpoint it stores.
 */
package com.intellij.cwm.session

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.core.backend.CwmBackendServices
import com.intellij.cwm.license.ExtendedJoinLinkData
import com.intellij.cwm.core.common.ClientMonikerUtil
import com.intellij.cwm.core.common.GuestSessionHandler
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.cwm.plugin.join.withExponentialRetry
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.idea.AppMode
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.util.launchChildBackground
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.impl.ConnectingState
import com.intellij.platform.split.connection.impl.SplitConnectionEndpoint
import com.intellij.platform.split.connection.impl.server.SplitServerEndpoint
import com.intellij.platform.split.connection.impl.transport.client.ClientConnection
import com.jetbrains.codeWithMe.impl.ClientInfo
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.ModelAccess as ReflectionHelper
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.impl.ConnectionManager
import com.jetbrains.rdserver.permissions.PermissionModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * There is one instance per client project session. scope runs the reporting coroutines, and the
 * mutable fields below are filled by start and read later by the disconnect path.
 */
class GuestSessionService(
  private val clientSession: ClientProjectSession,
  private val scope: CoroutineScope,
) : LifetimedService() {

  /**
   * This is read once at construction, so the reported duration counts from the creation of this
   * service, not from the moment start ran.
   */
  private var connectionStartTime: Long

  private var connection: SplitConnectionEndpoint? = null

  /**
   * This is set in start. handleDisconnect and logGuestConnected read this captured value instead
   * of looking the connection up again.
   */
  var clientConnection: ClientConnection? = null

  /**
   * This is captured in start. If it is still null at disconnect, onClientDisconnected logs an
   * error and reports nothing.
   */
  private var currentSessionId: String? = null

  /**
   * This stays null when the join-link data isn't ExtendedJoinLinkData or carries no handler, and
   * then both notify methods skip reporting.
   */
  private var sessionHandler: GuestSessionHandler? = null

  init {
    // the clock call is resolved reflectively
    val arguments = ReflectionHelper.invocationArguments()
    // invoke gets a null receiver, so the resolved method must be static, and its Long result
    // becomes the start timestamp.
    val method: Method = ReflectionHelper.resolveMethod(5420227089674953257L, 92516217735859L)
    connectionStartTime = try {
      method.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      // Unwrapping the reflection wrapper lets callers see the exception that the invoked method
      // itself threw.
      throw e.targetException
    }
  }

  fun start() {
    val connectionManager = CwmBackendServices.getInstance(clientSession.project).sessionHub()
    // The cast also smart-casts connectionManager, which lets handleConnect receive it below
    // without a second cast.
    val clientEntry = (connectionManager as ConnectionManager).clients().forClient(clientSession.clientId)
    val backendJoinLinkManager = BackendJoinLinkManager.getInstance(clientSession.project)
    currentSessionId = backendJoinLinkManager.currentSessionId
    connection = clientEntry.connection().endpoint()
    clientConnection = connection?.clientConnection()
    sessionHandler = (backendJoinLinkManager.joinLinkData as? ExtendedJoinLinkData)?.config()?.sessionHandler()
    if (sessionHandler == null) {
      // A missing handler is logged as an error only outside source runs and integration tests; in
      // those two cases it passes silently.
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        LOG.error(decryptString(-1741316561, 1741321767, 82908307385712L))
      }
    }

    // Reporting runs off the caller's thread. handleConnect and logGuestConnected each catch their
    // own failures, so a failed report doesn't prevent the usage log.
    scope.launch(Dispatchers.IO) {
      handleConnect(connectionManager)
      logGuestConnected()
    }
  }

  fun onClientDisconnected() {
    val connectionManager = CwmBackendServices.getInstance(clientSession.project).sessionHub()
    // This throws if start hasn't run, since only start assigns connection.
    val currentConnection = connection!!
    // Only a transport still in ConnectingState gets the first reason; every other state gets the
    // second.
    val disconnectReason: String = when (currentConnection.transportState().value) {
      is ConnectingState -> decryptString(1678405042, 1678399619, 51962192731884L)
      else -> decryptString(1678405045, 1678399037, 51962192731884L)
    }

    // the clock call is resolved reflectively
    val arguments = ReflectionHelper.invocationArguments()
    val method: Method = ReflectionHelper.resolveMethod(2263050793819518582L, 51962192731884L)
    val now = try {
      method.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // For example, a start timestamp of 1000 and a now value of 181000 give a durationInMillis of
    // 180000.
    val durationInMillis = now - connectionStartTime
    // The guest count and the user are read synchronously here, before the background task runs,
    // so later session changes don't affect them.
    val currentGuests = clientSession.project.service<GuestsCountService>().currentGuestsCount()
    val user: RdUserModel? = FollowMeManager.getInstance(clientSession.project).getUser(clientSession.clientId)
    val sessionId = currentSessionId
    // Without a session id, neither the disconnect report nor the usage log runs.
    if (sessionId == null) {
      LOG.error(decryptString(1678405044, 1678392118, 51962192731884L))
      return
    }

    scope.launchChildBackground {
      handleDisconnect(connectionManager as ConnectionManager, durationInMillis, disconnectReason)

      // The handler report runs first, and the usage event is logged only when FollowMeManager
      // still knows the user.
      if (user != null) {
        logGuestDisconnected(durationInMillis, currentGuests, user, sessionId)
      }
    }
  }

  private suspend fun handleConnect(connectionManager: ConnectionManager) {
    try {
      // The endpoint is fetched fresh from the connection manager instead of using the one start
      // stored.
      val endpoint = connectionManager.clients().forClient(clientSession.clientId).connection().endpoint()
      val currentClientConnection = endpoint.clientConnection()
      if (currentClientConnection == null) {
        LOG.error(decryptString(1579935372, -1579909289, 74691061192152L))
        return
      }

      // The moniker and the user subject become null when the endpoint isn't a SplitServerEndpoint
      // or its payload isn't ClientInfo, and they are passed on as nulls.
      val clientInfo = (endpoint as? SplitServerEndpoint)?.descriptor()?.payload() as? ClientInfo
      val connectedClientMoniker = clientInfo?.let { ClientMonikerUtil.clientMoniker(it) }
      val connectedUserSubject = clientInfo?.userSubject()

      val rdConnection = connectionManager.rdConnection(currentClientConnection)
      val transportType = currentClientConnection.transportType()
      val clientAnonymizedInstallId = rdConnection.anonymizedInstallId()
      notifyConnected(transportType, clientAnonymizedInstallId, connectedClientMoniker, connectedUserSubject)
    }
    catch (e: Throwable) {
      // Any failure, including one from the retried report, is logged as a warning with its
      // message appended and does not propagate into the coroutine.
      LOG.warn(decryptString(1579935375, 1579926615, 74691061192152L) + e.message, e)
    }
  }

  private suspend fun handleDisconnect(connectionManager: ConnectionManager,
                                       clientConnectionDurationInMillis: Long,
                                       disconnectReason: String) {
    try {
      // This uses the connection and endpoint captured in start, not a fresh lookup.
      val currentClientConnection = clientConnection
      if (currentClientConnection == null) {
        LOG.error(decryptString(-278438764, 278446243, 131593224531919L))
        return
      }

      val clientInfo = (connection as? SplitServerEndpoint)?.descriptor()?.payload() as? ClientInfo
      val disconnectedClientMoniker = clientInfo?.let { ClientMonikerUtil.clientMoniker(it) }
      val disconnectedUserSubject = clientInfo?.userSubject()
      val rdConnection = connectionManager.rdConnection(currentClientConnection)
      val transportType = currentClientConnection.transportType()
      val clientAnonymizedInstallId = rdConnection.anonymizedInstallId()
      notifyDisconnected(transportType, clientAnonymizedInstallId, clientConnectionDurationInMillis,
        disconnectedClientMoniker, disconnectReason,
        disconnectedUserSubject)
    }
    catch (e: Throwable) {
      LOG.warn(decryptString(-278438763, -278439357, 131593224531919L) + e.message, e)
    }
  }

  private suspend fun notifyConnected(
    transportType: TransportType,
    clientAnonymizedInstallId: String,
    connectedClientMoniker: String?,
    connectedUserSubject: String?,
  ) {
    if (sessionHandler == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        LOG.error(decryptString(1486181983, 1486176471, 111082225345804L))
      }
      return
    }

    // sessionHandler is a mutable property, so the null check above can't be carried into the
    // lambda, and the !! relies on that check. The call repeats under withExponentialRetry.
    withExponentialRetry(2.0, 3) {
      sessionHandler!!.reportConnected(transportTypeName(transportType), clientAnonymizedInstallId,
        connectedClientMoniker, connectedUserSubject)
    }
  }

  private suspend fun notifyDisconnected(
    transportType: TransportType,
    clientAnonymizedInstallId: String,
    clientConnectionDurationInMillis: Long,
    disconnectedClientMoniker: String?,
    disconnectReason: String,
    disconnectedUserSubject: String?,
  ) {
    if (sessionHandler == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        LOG.error(decryptString(324609407, -324604203, 59404017292845L))
      }
      return
    }

    withExponentialRetry(2.0, 3) {
      sessionHandler!!.reportDisconnected(transportTypeName(transportType), clientConnectionDurationInMillis,
        disconnectReason, clientAnonymizedInstallId,
        disconnectedClientMoniker,
        disconnectedUserSubject)
    }
  }

  private fun logGuestConnected() {
    try {
      // This counts every open guest session of the project, so it includes this one once it is
      // registered.
      val guestsCount = ClientSessionsManager.getProjectSessions(clientSession.project, ClientKind.GUEST).size
      val permissionModel: PermissionModel = CwmSharedPermissionManager
        .getInstance(clientSession.project)
        .getClientPermissionModel(clientSession)
      // The session id is re-read here rather than taken from currentSessionId; a null throws and
      // lands in the catch below.
      val sessionId = BackendJoinLinkManager.getInstance(clientSession.project).currentSessionId!!
      // clientConnection!! depends on start having found a client connection; a null is caught
      // below and logged as a warning.
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestConnected(
        sessionId, clientSession.clientId, guestsCount, permissionModel.toStatisticsData(),
        clientConnection!!.transportType(),
        AppMode.isRemoteDevHost())
    }
    catch (e: Throwable) {
      LOG.warn(decryptString(1548838860, 1548830474, 102646972224669L) + e.message, e)
    }
  }

  private fun logGuestDisconnected(
    clientConnectionDurationInMillis: Long,
    currentGuests: Int,
    user: RdUserModel,
    sessionId: String,
  ) {
    try {
      // Integer division truncates, so 150000 ms becomes 150 s and then 2 minutes.
      val durationInMinutes = (clientConnectionDurationInMillis / 1000 / 60).toInt()
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestDisconnected(
        sessionId, ClientId(user.userId.clientIdValue), currentGuests, durationInMinutes)
    }
    catch (e: Throwable) {
      LOG.warn(decryptString(-1992099566, -1992101999, 126428960164418L) + e.message, e)
    }
  }

  companion object {
    private const val FIRST_BLOCK = ""
    private const val SECOND_BLOCK = ""

    // per-position keys applied while unpacking the string blocks
    private val BLOCK_KEYS = intArrayOf(96, 8, 31, 9, 100, 87, 123)

    // substitution table selected by the first character of an encoded string
    private val CHAR_KEYS = intArrayOf(
      173, 32, 53, 254, 125, 72, 242, 222, 120, 101, 210, 12, 161, 51, 105, 13,
      151, 181, 205, 215, 10, 225, 40, 154, 157, 29, 146, 135, 199, 107, 248, 176,
      112, 232, 239, 247, 144, 30, 169, 183, 63, 25, 132, 192, 20, 95, 5, 196,
      33, 77, 202, 37, 193, 2, 197, 1, 119, 81, 203, 189, 39, 122, 246, 0,
      143, 94, 79, 70, 237, 198, 188, 42, 82, 170, 231, 66, 65, 41, 103, 159,
      118, 121, 156, 216, 195, 162, 83, 168, 200, 19, 43, 178, 31, 177, 137, 108,
      147, 90, 155, 21, 87, 160, 251, 167, 209, 104, 235, 241, 34, 250, 92, 230,
      164, 171, 240, 113, 245, 97, 224, 221, 249, 158, 207, 47, 3, 7, 26, 58,
      69, 22, 208, 88, 223, 204, 14, 214, 255, 86, 124, 74, 236, 212, 76, 226,
      36, 163, 38, 201, 243, 229, 59, 134, 129, 117, 55, 35, 211, 27, 110, 44,
      49, 109, 184, 187, 136, 46, 138, 54, 8, 18, 84, 141, 217, 17, 133, 115,
      114, 175, 80, 150, 91, 165, 142, 140, 61, 220, 52, 180, 126, 253, 139, 149,
      172, 174, 128, 219, 152, 48, 16, 67, 11, 185, 148, 24, 45, 194, 78, 100,
      179, 62, 191, 116, 186, 50, 244, 98, 102, 4, 106, 166, 127, 130, 99, 145,
      131, 234, 15, 206, 64, 73, 75, 85, 60, 228, 182, 213, 252, 28, 153, 93,
      56, 23, 9, 96, 123, 190, 111, 68, 89, 233, 57, 218, 238, 6, 71, 227,
    )

    /**
     * This is initialized after BLOCK_KEYS and CHAR_KEYS, which are declared above it, because
     * decodeBlock reads them during this call.
     */
    private val encodedStrings: Array<String?> = decodeStrings()
    /**
     * This caches decoded results per slot, using the same index that decryptString computes into
     * encodedStrings.
     */
    private val decodedStrings = arrayOfNulls<String>(17)

    private val LOG = logger<GuestSessionService>()

    /**
     * The handler receives the enum's toString form as the transport name.
     */
    private fun transportTypeName(transportType: TransportType): String = transportType.toString()

    private fun decodeStrings(): Array<String?> {
      val table = arrayOfNulls<String>(17)
      // The second block continues filling the table from the count that the first block returns.
      val count = decodeBlock(FIRST_BLOCK, 14, 78, table, 0)
      decodeBlock(SECOND_BLOCK, 71, 121, table, count)
      return table
    }

    // each block holds length-prefixed chunks; the first chunk length is given
    private fun decodeBlock(block: String, firstLength: Int, mask: Int, table: Array<String?>, start: Int): Int {
      var count = start
      // The offset starts at -1 because the loop increments it before each read, so the first
      // chunk begins at 0.
      var offset = -1
      var length = firstLength
      while (true) {
        offset++
        val chars = block.substring(offset, offset + length).toCharArray()
        for (index in chars.indices) {
          // Each character is XORed with the block mask combined with a key that cycles through
          // BLOCK_KEYS every 7 positions.
          chars[index] = (chars[index].code xor (mask xor BLOCK_KEYS[index % 7])).toChar()
        }
        table[count++] = String(chars).intern()
        offset += length
        if (offset >= block.length) {
          return count
        }
        // The character after a chunk gives the next chunk's length. With firstLength 14, chars 0
        // to 13 form the first chunk, char 14 holds the length L, and the next pass reads from 15
        // to 15+L.
        length = block[offset].code
      }
    }

    private fun decryptString(first: Int, second: Int, key: Long): String {
      val seed = key.toInt()
      // Only the low 32 bits of key take part, and the result is kept within 16 bits.
      val slot = (first xor seed xor 0x735d) and 0xffff
      // Each slot is decoded at most once; later calls return the interned cached string.
      decodedStrings[slot]?.let { return it }

      val chars = encodedStrings[slot]!!.toCharArray()
      // The first encoded character, taken mod 256, selects a shift that both starting keys
      // subtract.
      val shift = CHAR_KEYS[chars[0].code and 0xff]
      val mixed = second xor seed
      // The even key comes from the low byte of second xor seed, wrapped into 0..255. For example,
      // a low byte of 5 and a shift of 9 give -4, which becomes 252.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd key comes from bits 8 to 15 and is shifted and wrapped the same way.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (index in chars.indices) {
        if (index % 2 == 0) {
          chars[index] = (chars[index].code xor evenKey).toChar()
          // Each step rotates the key right by 3 within a byte, so 6 becomes 192, and then XORs it
          // with the decoded character. Every character therefore depends on the ones before it at
          // the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
        }
        else {
          chars[index] = (chars[index].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
