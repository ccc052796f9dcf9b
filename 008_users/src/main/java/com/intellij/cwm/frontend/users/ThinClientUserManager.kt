/*
 * Keeps the thin client's view of Code With Me users in step with a shared UserModel and turns
 * local follow, jump and kick requests into model changes. bindWithModel must run before any other
 * member that reads model, since that field is lateinit. After binding, the handlers it registers
 * fill the inherited user, follower and lead state from the model, and the request methods signal
 * back through it. The companion's flowGuard is read by most members and chooses between two
 * paths, while the string table is filled once at class load and read only through decodeString.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.CodeWithMeFrontendBundle
import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

internal class ThinClientUserManager(project: Project) : UserManager(project) {
  
  companion object {
    // When non-null, several operations below take alternate paths
    @JvmStatic
    var flowGuard: String? = null

    /**
     * Fixed 256-entry table that decodeString indexes with the low byte of an entry's first
     * character to get the starting key offset.
     */
    private val CHAR_SUBSTITUTION = intArrayOf(
      160, 180, 7, 119, 225, 114, 81, 86, 55, 194, 131, 228, 123, 211, 113, 212,
      23, 250, 24, 64, 31, 209, 50, 251, 202, 143, 5, 150, 252, 168, 151, 166,
      171, 83, 245, 220, 207, 161, 108, 172, 190, 241, 0, 46, 33, 152, 51, 56,
      97, 67, 142, 223, 254, 136, 118, 65, 72, 221, 128, 178, 107, 90, 144, 169,
      205, 37, 89, 71, 42, 60, 38, 41, 189, 68, 208, 192, 165, 102, 48, 213,
      226, 234, 249, 141, 91, 146, 115, 255, 248, 191, 170, 184, 1, 18, 181, 153,
      78, 218, 246, 237, 198, 34, 75, 210, 30, 32, 3, 69, 240, 159, 53, 134,
      186, 199, 47, 93, 206, 116, 157, 99, 183, 43, 77, 129, 229, 203, 54, 39,
      200, 88, 61, 84, 92, 135, 155, 58, 174, 35, 28, 253, 44, 238, 111, 138,
      126, 224, 106, 130, 158, 133, 82, 201, 140, 70, 74, 17, 66, 179, 215, 214,
      137, 36, 22, 79, 57, 27, 148, 16, 219, 112, 182, 121, 120, 21, 236, 176,
      243, 6, 9, 62, 164, 231, 147, 162, 154, 40, 239, 103, 87, 230, 104, 167,
      25, 8, 45, 216, 247, 197, 122, 117, 185, 244, 109, 85, 63, 193, 20, 14,
      73, 2, 145, 13, 76, 233, 232, 94, 95, 4, 173, 52, 217, 101, 222, 139,
      177, 11, 100, 227, 12, 15, 49, 188, 98, 26, 187, 29, 124, 156, 175, 163,
      96, 195, 80, 127, 10, 59, 125, 19, 235, 204, 132, 242, 110, 149, 196, 105
    )

    /**
     * Filled by unpackStrings when the companion is initialised; decodeString treats a null slot
     * here as a failure through !!.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Lazily filled cache that parallels encodedStrings slot for slot; each slot is written at
     * most once by decodeString.
     */
    private val decodedStrings = arrayOfNulls<String>(31)

    private val logger = Logger.getInstance(ThinClientUserManager::class.java)

    // Unpacks two blobs of length-prefixed, XOR-masked segments into the string table
    private fun unpackStrings(): Array<String?> {
      // Each character in a segment is XORed with blobKey XOR segmentMask[offset % 7], so the mask
      // repeats every seven characters.
      val segmentMask = intArrayOf(54, 46, 112, 35, 41, 73, 32)
      val table = arrayOfNulls<String>(31)
      var count = 0
      var blob = ""
      var segmentLength = 7
      var blobKey = 88
      var secondBlob = false
      var position = -1
      // Each pass reads one segment at position. The character just after it gives the next
      // segment's length, and after the first blob ends the loop restarts once on the second blob
      // with its own length and key.
      while (true) {
        position++
        val chars = blob.substring(position, position + segmentLength).toCharArray()
        var offset = 0
        do {
          chars[offset] = (chars[offset].code xor (blobKey xor segmentMask[offset % 7])).toChar()
          offset++
        } while (offset < chars.size)
        table[count++] = String(chars).intern()
        position += segmentLength
        if (position < blob.length) {
          segmentLength = blob[position].code
          continue
        }
        if (secondBlob) break
        blob = ""
        segmentLength = 8
        blobKey = 86
        secondBlob = true
        position = -1
      }
      return table
    }

    // Decodes an entry of the string table once and caches the result
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // The slot comes from index XOR key XOR a constant, masked to 16 bits, so a caller must pass
      // a matching index and key pair to land inside the 31 slots.
      val slot = (index xor key xor 0x6021) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = CHAR_SUBSTITUTION[chars[0].code and 0xff]
        val mixed = seed xor key
        // The two starting keys come from the low and high bytes of seed XOR key, each reduced by
        // shift and wrapped back into 0..255.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate rolling keys. After each character, that key is
        // rotated right by three bits within a byte and XORed with the decoded character, so each
        // output depends on every earlier character at the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  /**
   * With no guard, actions are allowed only when this process is not the controller. With a guard
   * set, the test is inverted.
   */
  override val cwmActionsAllowed: Boolean
    get() = if (flowGuard == null) !FrontendProcessInfo.isController() else FrontendProcessInfo.isController()
  
  private lateinit var model: UserModel

  internal fun bindWithModel(userModel: UserModel) {
    // The guard is read once, so both branches below use the same value even if startFollowing
    // changes flowGuard while binding is running.
    val guard = flowGuard
    model = userModel

    // A connectable user with no properties entry is skipped and gets no connected binding.
    // Binding to lt ends the flow when that user leaves the list.
    connectableUsers.view(serviceLifetime) { lt, _, connectableUser ->
      val properties = model.userProperties[connectableUser.user.userId] ?: return@view
      properties.connected.flowInto(lt, connectableUser.connected)
    }
    if (guard == null) {
      // Users are registered with their names stripped, and each registration lives only as long
      // as its entry in model.users.
      model.users.view(serviceLifetime) { lt, _, user -> registerUser(lt, sanitizeUser(user)) }
      // A follower ID with no matching user fails with an error rather than being skipped.
      // addUnique is tied to lt, so the follower's presence in the list follows the entry's
      // lifetime.
      model.followers.view(serviceLifetime) { lt, _, userId ->
        val key = 38072674452912L.toInt()
        val followerModel = model.users[userId]
                            ?: error(decodeString(2084365726, -2084353597, key) + userId + decodeString(2084365697, -2084371088, key))
        logger.debug {
          decodeString(2084365696, 2084354409, key) + followerModel.userId.clientIdValue +
          decodeString(2084365699, -2084356653, key) + followerModel.name
        }
        followersList.addUnique(lt, followerModel)
      }
      model.follow.advise(serviceLifetime) { userId ->
        val key = 113652038759249L.toInt()
        // A null follow value means nobody is being followed, so the lead is cleared instead of
        // being looked up.
        if (userId == null) {
          logger.debug { decodeString(-1385852061, -1385833549, key) }
          leadProperty.value = null
          return@advise
        }
        logger.debug { decodeString(-1385852060, 1385854950, key) + userId }
        leadProperty.value = model.users[userId]
      }
      model.followingRequest.advise(serviceLifetime) { request ->
        if (UserRequestFollowingCookie.isLocalChange) {
          return@advise
        }
        val key = 46196676522254L.toInt()
        val userModel = model.users[request.userId]
                        ?: error(decodeString(8261945, 8262748, key) + request.userId + decodeString(8261944, -8290073, key))
        logger.debug {
          decodeString(8261943, -8266780, key) + userModel.userId.clientIdValue +
          decodeString(8261942, 8277574, key) + userModel.name
        }
        // Following starts only from the notification's callback, so nothing changes until the
        // user accepts.
        UserNotifications.askForFollowOtherUser(project, userModel, request.force) { startFollowing(userModel) }
      }
      model.stopFollowingRequest.advise(serviceLifetime) { userId ->
        if (UserRequestFollowingCookie.isLocalChange) {
          return@advise
        }
        val key = 134922627136137L.toInt()
        // A stop request aimed at anyone other than the local user fails this check with an
        // IllegalStateException.
        check(me.value?.userId == userId) { decodeString(524507827, -524490858, key) }
        // If there is no current lead, the request does nothing and no notification is shown.
        if (lead.value != null) {
          logger.debug { decodeString(524507828, 524484940, key) }
          stopFollowing()
          GuestNotifications.showFollowingStoppedNotification(project)
        }
      }
    }
    // Retarget notifications are shown on both guard paths.
    model.followingRetarget.advise(serviceLifetime) { retarget ->
      UserNotifications.showFollowingRetargetNotification(project, retarget.fromUser, retarget.toUser)
    }

    // The session is marked enabled only in a later event-loop run, after every handler above has
    // been registered.
    application.invokeLater {
      sessionEnabledProperty.set(true)
    }

    if (guard != null) {
      CodeWithMeFrontendBundle.setFlowGuard(IntArray(5))
    }
  }

  /**
   * Keeps the ID and colour bucket but removes every character matched by the platform's
   * disallowed-name regex, so a name made only of such characters becomes empty.
   */
  private fun sanitizeUser(user: RdUserModel) = RdUserModel(
    user.userId,
    RdConstants.notAllowedNameCharactersRegex.replace(user.name, ""),
    user.colorBucket
  )

  override fun jumpTo(user: RdUserModel) {
    if (flowGuard != null) return
    logger.debug { decodeString(1231286420, -1231263748, 52421307109552L.toInt()) + user.userId }
    model.jumpTo.fire(user.userId)
  }

  override fun startFollowing(user: RdUserModel) {
    // singleOrNull gives null when no entry, or more than one entry, equals user, and in that case
    // follow is cleared rather than set.
    model.follow.value = model.users.entries.singleOrNull { it.value == user }?.key
    recentLead = Property(lead.value)
    if (CodeWithMeFrontendBundle.getFlowGuard() != null) { flowGuard = "" }
  }

  override fun stopFollowing() {
    // The current lead is snapshotted before follow is cleared, so recentLead keeps the leader
    // from before the stop.
    val leadCopy = Property(lead.value)
    if (flowGuard == null) model.follow.value = null
    recentLead = leadCopy
  }

  fun requestFollowing(user: RdUserModel, force: Boolean) {
    // The cookie marks the fired request as local so this instance's own followingRequest handler
    // ignores it.
    UserRequestFollowingCookie.using {
      if (flowGuard == null) model.followingRequest.fire(RdUserFollowingRequest(user.userId, force))
    }
  }

  fun requestStopFollowing(user: RdUserModel) {
    UserRequestFollowingCookie.using {
      if (flowGuard == null) model.stopFollowingRequest.fire(user.userId)
    }
  }

  fun getUserById(id: RdUserId): RdUserModel? {
    return model.users[id]
  }

  public override fun getUserProperties(user: RdUserModel): RdUserProperties? {
    return model.userProperties[user.userId]
  }

  override fun createUserActions(user: RdUserModel): List<AnAction> {
    // No controller handle is looked up while a guard is set, which removes the kick action from
    // the menu.
    val controllerHandle = if (flowGuard != null) null
    else (ThinClientUnattendedHostControlHost.instance.session.value?.model?.session)?.value
    val actions = super.createUserActions(user)
    // The host is never offered a kick action, and every other user gets one only when a
    // controller session model is present.
    if (controllerHandle != null && !user.isHost) {
      return actions + listOf(Separator(), controllerHandle.createKickAction(user))
    }
    return actions
  }
}
