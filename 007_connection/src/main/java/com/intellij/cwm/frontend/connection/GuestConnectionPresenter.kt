/*
 * Turns connection state changes into dialogs for the guest. A Declined state is first mapped to
 * an equivalent Terminated state and handed to the inherited handleConnectionState. A Terminated
 * state switches to the EDT and shows a dialog chosen by its connection code. For most codes,
 * closing the dialog calls terminate with the original exit code. Message keys and error texts
 * come from the companion's string table, decoded lazily by decodeString and cached per entry.
 */
package com.intellij.cwm.frontend.connection

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.state.ConnectionStateHandler
import com.jetbrains.thinclient.connection.ui.ConnectionDeclineMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GuestConnectionPresenter(
  scope: CoroutineScope,
) : ConnectionStateHandler(scope) {

  /**
   * Built once at construction from the current application session's client id, so a session must
   * exist by then. It prefixes the error raised for unhandled codes in showConnectionDialog.
   */
  val clientSessionLabel = "${decodeString(751558643, -751537815, -751565003)}${ClientSessionsUtil.getCurrentSession(application).clientId.value}"

  /**
   * Only Declined and Terminated states react; every other state kind is ignored. Declined is not
   * shown directly but goes through toTerminatedState first.
   */
  suspend fun onConnectionStateChanged(state: ConnectionStateKind) {
    when (state) {
      is ConnectionStateKind.Declined -> handleConnectionState(toTerminatedState(state))
      is ConnectionStateKind.Terminated -> showTerminationDialog(state.exitCode, state.message)
      else -> Unit
    }
  }

  /**
   * Running with ModalityState.any() lets the dialog appear even while another modal dialog is
   * open, instead of waiting for it to close.
   */
  suspend fun showTerminationDialog(exitCode: Int, message: String?) =
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      // The callback captures exitCode so that closing the dialog ends the session with the same
      // code that caused it.
      val onClose: () -> Unit = {
        terminate(exitCode)
      }
      showConnectionDialog(connectionCodeFor(exitCode), message, onClose)
    }

  private fun showConnectionDialog(connectionCode: ConnectionCode, message: String?, onClose: (() -> Unit)? = null) {
    // Throws when called off the EDT, so callers must switch dispatchers first, as
    // showTerminationDialog does.
    ThreadingAssertions.assertEventDispatchThread()

    when (connectionCode) {
      // Accepted and password-required codes show nothing and never invoke onClose.
      ConnectionCode.CONNECTION_ACCEPTED -> Unit
      ConnectionCode.PASSWORD_REQUIRED -> Unit
      // Ticket-expired and server-failure codes skip any dialog and invoke onClose at once.
      ConnectionCode.TICKET_EXPIRED -> {
        onClose?.invoke()
      }
      ConnectionCode.SERVER_CONNECTION_FAILED -> {
        onClose?.invoke()
      }
      ConnectionCode.GUEST_LIMIT_REACHED -> {
        GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)
      }
      ConnectionCode.INVALID_TOKEN -> {
        // The error dialog is blocking, so onClose runs only after the user dismisses it.
        Messages.showErrorDialog(
          PlatformFrontendSplitBundle.message(decodeString(1271238768, 1271259207, -1271248716)),
          PlatformFrontendSplitBundle.message(decodeString(1271238775, 1271247496, -1271248716)),
        )
        onClose?.invoke()
      }
      ConnectionCode.NO_RETRIES_LEFT -> {
        GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)
      }
      ConnectionCode.SESSION_NOT_FOUND -> {
        // A null message throws IllegalArgumentException before any dialog appears, and onClose is
        // then not invoked.
        GuestNotifications.showSessionNotFoundDialog(
          requireNotNull(message) { decodeString(1271238774, -1271262437, -1271248716) },
          onClose,
        )
      }
      ConnectionCode.CONNECTION_DECLINED -> {
        GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)
      }
      ConnectionCode.FREE_SESSION_ENDED -> {
        GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)
      }
      ConnectionCode.KICKED_FROM_SESSION -> {
        GuestNotifications.showKickedByHostDialog(onClose = onClose)
      }
      ConnectionCode.HOST_MANUALLY_STOPPED -> {
        GuestNotifications.showSessionEndedByHostDialog(message, onClose = onClose)
      }
      ConnectionCode.HOST_EXIT -> {
        GuestNotifications.showCwmHostExitingDialog(message, onClose = onClose)
      }
      ConnectionCode.CONNECTION_INTERRUPTED,
      ConnectionCode.CONNECTION_LOST -> {
        // Interrupted and lost connections share one dialog and fall back to a bundle text when no
        // message was supplied.
        val finalMessage = message ?: CodeWithMeCommonBundle.message(decodeString(1271238773, 1271251897, -1271248716))
        GuestNotifications.showCwmErrorDialog(finalMessage, onClose = onClose)
      }
      else -> {
        // Codes not handled above throw IllegalStateException tagged with the client session
        // label, and onClose is not called.
        error("$clientSessionLabel${decodeString(1271238772, 1271240151, -1271248716)}$connectionCode")
      }
    }
  }

  /**
   * Pairs each known decline reason with a connection code and that reason's decline text. The
   * result carries the code's exitCode, so showTerminationDialog can map it back to a code. For
   * example, HostExit becomes HOST_EXIT's exit code and later shows the host-exiting dialog with
   * the HostExit text. Unknown reasons throw IllegalStateException.
   */
  private fun toTerminatedState(declined: ConnectionStateKind.Declined): ConnectionStateKind.Terminated {
    val (connectionCode, message) = when (declined.reason) {
      ConnectionDeclineReason.UserDeclined -> {
        ConnectionCode.CONNECTION_DECLINED to
          ConnectionDeclineMessage(ConnectionDeclineReason.UserDeclined).text()
      }
      ConnectionDeclineReason.GuestLimitReached -> {
        ConnectionCode.GUEST_LIMIT_REACHED to
          ConnectionDeclineMessage(ConnectionDeclineReason.GuestLimitReached).text()
      }
      ConnectionDeclineReason.OtherControllerLaunched -> {
        ConnectionCode.OTHER_CONTROLLER_LAUNCHED to
          ConnectionDeclineMessage(ConnectionDeclineReason.OtherControllerLaunched).text()
      }
      ConnectionDeclineReason.HostExit -> {
        ConnectionCode.HOST_EXIT to ConnectionDeclineMessage(ConnectionDeclineReason.HostExit).text()
      }
      else -> {
        error("${decodeString(-352639061, -352646803, 352649060)}${declined.reason}")
      }
    }
    return ConnectionStateKind.Terminated(connectionCode.exitCode, message)
  }

  companion object {
    /**
     * Per-position masks for init, picked with the character index modulo 7, so equal characters
     * at different positions decode differently.
     */
    private val chunkMasks = intArrayOf(105, 63, 121, 114, 41, 36, 97)

    /**
     * Looked up by the low byte of an encoded entry's first character to obtain the offset
     * subtracted from both decode keys.
     */
    private val substitutionTable = intArrayOf(
      183, 94, 206, 166, 199, 198, 254, 54, 145, 192,
      36, 13, 10, 14, 82, 8, 118, 28, 91, 17,
      89, 65, 161, 116, 155, 213, 0, 31, 77, 148,
      245, 44, 59, 45, 100, 92, 107, 242, 69, 147,
      19, 228, 105, 126, 38, 2, 125, 178, 167, 189,
      75, 61, 177, 149, 232, 102, 109, 127, 57, 197,
      60, 68, 185, 223, 236, 124, 95, 142, 46, 34,
      3, 117, 26, 30, 173, 205, 157, 99, 163, 11,
      85, 153, 37, 49, 24, 208, 196, 120, 156, 226,
      114, 35, 235, 248, 249, 191, 164, 53, 22, 255,
      48, 132, 182, 131, 86, 151, 159, 207, 23, 20,
      58, 73, 202, 188, 66, 175, 152, 47, 9, 6,
      174, 5, 243, 231, 212, 42, 180, 39, 233, 176,
      90, 160, 200, 133, 80, 51, 129, 158, 195, 140,
      252, 87, 227, 165, 168, 154, 103, 74, 221, 25,
      121, 139, 230, 169, 123, 237, 67, 78, 83, 244,
      21, 217, 130, 234, 216, 71, 241, 172, 64, 136,
      171, 113, 181, 170, 112, 96, 247, 62, 194, 253,
      70, 190, 12, 27, 32, 224, 128, 16, 110, 111,
      134, 150, 225, 119, 52, 115, 193, 15, 108, 210,
      222, 135, 106, 218, 184, 101, 238, 98, 93, 246,
      122, 204, 187, 240, 209, 146, 229, 29, 1, 33,
      138, 201, 104, 162, 141, 186, 81, 251, 220, 250,
      144, 219, 239, 214, 143, 18, 7, 41, 63, 215,
      72, 79, 137, 88, 211, 179, 4, 76, 50, 43,
      97, 84, 203, 56, 55, 40,
    )

    /**
     * Nine masked entries produced by init. decodeString reads them by index and needs the slot it
     * asks for to be filled.
     */
    private val encodedStrings: Array<String?>

    /**
     * Parallel to encodedStrings. A null slot means that entry has not been decoded yet.
     */
    private val cache: Array<String?>

    // Unpacks the string table: each part is a run of length-prefixed chunks masked with a per-part key.
    init {
      val strings = arrayOfNulls<String>(9)
      var count = 0
      var data = ""
      var length = 2
      var mask = 13
      var position = 0
      while (true) {
        val chars = data.substring(position, position + length).toCharArray()
        var index = 0
        do {
          // The effective mask combines the part's mask with the position's chunk mask.
          chars[index] = (chars[index].code xor (mask xor chunkMasks[index % 7])).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += length
        if (position < data.length) {
          // After a chunk, the next character's code gives the length of the following chunk.
          length = data[position].code
          position++
        } else if (mask == 13) {
          // The second part starts with a different chunk length and mask.
          data = ""
          length = 30
          mask = 12
          position = 0
        } else {
          break
        }
      }
      encodedStrings = strings
      cache = arrayOfNulls(9)
    }

    // Decodes a table entry on first use and caches the result.
    private fun decodeString(indexPart: Int, keyPart: Int, seed: Int): String {
      // The table index comes from xoring indexPart, seed and a constant, keeping the low 16 bits.
      // The result must fall within the nine slots or the array access throws.
      val index = (indexPart xor seed xor 0xffffd8c7.toInt()) and 0xffff
      if (cache[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val offset = substitutionTable[chars[0].code and 0xff]
        val combined = keyPart xor seed
        // The low byte of keyPart xor seed, minus the offset, wrapped into 0..255. For example, a
        // low byte of 10 with an offset of 30 gives -20, then 236.
        var evenKey = (combined and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key uses the second byte of the combined value, wrapped the same way.
        var oddKey = ((combined and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // After each decoded character, its key is rotated right by 3 bits within a byte and
            // mixed with that character. Each character therefore depends on the earlier ones of
            // the same parity, and decoding must run front to back.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          } else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Interning and caching mean later calls with the same index return the stored instance
        // without decoding again.
        cache[index] = String(chars).intern()
      }
      return cache[index]!!
    }
  }
}
