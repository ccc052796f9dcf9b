/*
 * Keeps the registry of users in a shared session: each registered user gets a color bucket, an
 * RdUserModel in users, RdUserProperties in userProperties and, through the init flow, a
 * ConnectableUser entry. registerUser ties all of these to a per-user Lifetime, and when that
 * lifetime ends the user's entries and every follow link to or from the user are removed. Follow
 * links live in followers, keyed by follower, and registerFollower redirects a new follow one hop
 * to the target's own target. Every method that changes state or looks up a user calls the
 * subclass's assertIsDispatchThread first. Log and assertion messages come from a string table
 * that decodeString fills on demand.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rdserver.BackendUserSettings

/**
 * Subclasses supply the thread check and the retarget callback, and the constructor lifetime
 * bounds the flow from users into connectableUsers.
 */
abstract class FollowMeManager(
  private val lifetime: Lifetime
) {
  private var nextId = 0
  private val myUsers: ViewableMap<ClientId, RdUserModel> = ViewableMap()
  private val myUserProperties: ViewableMap<RdUserId, RdUserProperties> = ViewableMap()
  /**
   * Maps a follower to the client it follows, so each follower has at most one target.
   */
  private val myFollowers: ViewableMap<ClientId, ClientId> = ViewableMap()
  private val myConnectableUsers: ViewableMap<ClientId, ConnectableUser> = ViewableMap()
  val telephonyUsersCounter: OptProperty<Int> = OptProperty(0)
  /**
   * Color buckets taken by the registered users.
   */
  private val occupiedColorBuckets: MutableList<Int> = mutableListOf()

  val connectableUsers: IViewableMap<ClientId, ConnectableUser>
    get() = myConnectableUsers

  /**
   * Builds a new filtered copy on each call, keeping only entries whose connected property is
   * currently true.
   */
  val connectedUsers: Map<ClientId, ConnectableUser> get() =
    myConnectableUsers.toMap().filter { (_, u) -> u.connected.value }

  val userProperties: IViewableMap<RdUserId, RdUserProperties>
    get() = myUserProperties

  val users: IViewableMap<ClientId, RdUserModel>
    get() = myUsers

  /**
   * Each user put into myUsers gets a ConnectableUser whose connected property starts as true, and
   * removing the user drops that entry too.
   */
  init {
    myUsers.flowInto(lifetime, myConnectableUsers) { user ->
      ConnectableUser(user, Property(true))
    }
  }

  val followers: IViewableMap<ClientId, ClientId>
    get() = myFollowers

  protected abstract fun assertIsDispatchThread()
  /**
   * Called by registerFollower only when the follow is redirected to the target's own target.
   */
  protected abstract fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel)

  /**
   * The host is registered under ClientId.localId, the id that the host-related follow checks
   * compare against.
   */
  protected fun initializeHostUser(lifetime: Lifetime) {
    registerUser(lifetime, ClientId.localId, BackendUserSettings.hostUserName)
  }

  /**
   * Order matters: the connectableUsers view and the properties entry are set up before the user
   * is put into myUsers, so the ConnectableUser created by that put is seen at once and its
   * connected value flows into these properties.
   */
  fun registerUser(lifetime: Lifetime, clientId: ClientId, userName: String) {
    val stringKey = 33436174840769L.toInt()
    assertIsDispatchThread()
    assert(users.containsKey(clientId) == false) { decodeString(-145556838, 145557378, stringKey) + clientId }

    // If the same bucket were ever in the list twice, remove at termination drops only one
    // occurrence, so the other registration keeps it marked as taken.
    val colorBucket = CodeWithMeColors.calculateColorBucketForUser(userName, occupiedColorBuckets)
    occupiedColorBuckets.add(colorBucket)

    val userId = RdUserId(clientId.value)
    val userProperties = RdUserProperties()

    // The view runs for every present and later entry while the user lifetime lasts, but only the
    // entry with this user's id is wired, and its inner lifetime ends when that entry is removed.
    connectableUsers.view(lifetime) { connectableUserLt, entry ->
      if (entry.key.value == userId.clientIdValue) {
        entry.value.connected.flowInto(connectableUserLt, userProperties.connected)
      }
    }
    userProperties.let {
      myUserProperties[userId] = it
    }

    val user = RdUserModel(userId, userName, colorBucket)
    myUsers[clientId] = user

    // The guard skips building and decoding the message when debug logging is off.
    if (LOG.isDebugEnabled) {
      LOG.debug(decodeString(-145556837, 145583081, stringKey) + userName +
                decodeString(-145556840, 145556423, stringKey) + clientId.value)
    }

    // Cleanup runs in a fixed order: the bucket is freed, the user and properties are removed, and
    // then follow links in both directions go. With followers {A->B, C->B, B->D}, ending B removes
    // B->D, then A->B and C->B. toList takes a snapshot so the map is not changed while it is
    // being iterated.
    lifetime.onTermination {
      val terminationKey = 82525647059395L.toInt()
      assertIsDispatchThread()
      assert(users.containsKey(clientId)) { decodeString(2145431681, -2145438631, terminationKey) + clientId.value }

      if (LOG.isDebugEnabled) {
        LOG.debug(decodeString(2145431682, 2145431055, terminationKey) + userName +
                  decodeString(2145431683, -2145430093, terminationKey) + clientId.value)
      }

      occupiedColorBuckets.remove(colorBucket)
      myUsers.remove(clientId)
      myUserProperties.remove(userId)

      myFollowers.remove(clientId)
      for ((who, whom) in followers.toList()) {
        if (whom == clientId) {
          myFollowers.remove(who)
        }
      }
    }
  }

  /**
   * Throws IllegalStateException for an unknown id, so the follower methods stop before changing
   * anything.
   */
  fun getUser(clientId: ClientId): RdUserModel {
    assertIsDispatchThread()
    return users[clientId]
           ?: throw IllegalStateException(decodeString(752150773, 752150251, 101984750592418L.toInt()) + clientId)
  }

  fun getUserProperties(rdUserId: RdUserId): RdUserProperties? {
    assertIsDispatchThread()
    return userProperties[rdUserId]
  }

  /**
   * Looks up user properties by the user's client id.
   */
  @Deprecated("Do not use. To be removed after ClientId -> RdUserId")
  fun getUserProperties(clientId: ClientId): RdUserProperties {
    assertIsDispatchThread()
    // Builds the RdUserId from clientId.value, the same way registerUser does, and throws instead
    // of returning null.
    return userProperties[RdUserId(clientId.value)]
           ?: throw IllegalStateException(decodeString(726606042, -726598328, 129047313983887L.toInt()) + clientId)
  }

  /**
   * Makes [who] follow [whom]. If [whom] itself follows another user, [who] is retargeted to that user.
   */
  fun registerFollower(who: ClientId, whom: ClientId) {
    val stringKey = 77632452958041L.toInt()
    assertIsDispatchThread()
    // Kotlin assert is checked only when JVM assertions are enabled.
    assert(who != whom) { decodeString(919084555, -919081200, stringKey) + who }

    val whoUser = getUser(who)
    val whomUser = getUser(whom)

    LOG.info(decodeString(919084552, 919087623, stringKey) + whoUser.name +
             decodeString(919084553, -919090910, stringKey) + who +
             decodeString(919084566, -919099207, stringKey) + whomUser.name +
             decodeString(919084567, -919089462, stringKey) + whom)

    // This is read before the put so that it holds whom's own target. If B follows C and A follows
    // B, A is stored as A->C and the callback gets (C, A, B's model). If B already follows A, A->B
    // is kept and the two follow each other. Only one hop is taken, so if C follows D, A still
    // ends at C.
    val existingFollowTransitiveHost = followers[whom]

    myFollowers.put(who, whom)

    if (existingFollowTransitiveHost == null ||
        existingFollowTransitiveHost == who) {
      return
    }
    else {
      // redirect to another follow
      myFollowers.put(who, existingFollowTransitiveHost)
    }

    // the call redirects follow to another follow
    onFollowingRetargeted(existingFollowTransitiveHost, who, whomUser)
  }

  /**
   * Throws for an unregistered id, but removing a user who follows nobody leaves the map
   * unchanged.
   */
  fun unregisterFollower(who: ClientId) {
    val stringKey = 76280194956369L.toInt()
    assertIsDispatchThread()
    val whoUser = getUser(who)

    LOG.info(decodeString(1575777565, -1575773866, stringKey) + whoUser.name +
             decodeString(1575777562, 1575769123, stringKey) + who +
             decodeString(1575777563, -1575763286, stringKey))

    myFollowers.remove(who)
  }

  fun isHostFollowingClient(whom: ClientId): Boolean {
    val who = ClientId.localId
    return isFollowing(who, whom)
  }

  fun isClientFollowingHost(who: ClientId): Boolean {
    val whom = ClientId.localId
    return isFollowing(who, whom)
  }

  /**
   * Checks only the stored direct target, so following through a chain does not count.
   */
  fun isFollowing(who: ClientId, whom: ClientId): Boolean {
    return followers[who] == whom
  }

  /**
   * True only for mutual links, such as the one registerFollower keeps when the target already
   * follows the requester.
   */
  fun isFullSyncBetween(user1: ClientId, user2: ClientId): Boolean {
    return isFollowing(user1, user2) && isFollowing(user2, user1)
  }

  fun isFullSyncBetweenHostAndClient(client: ClientId): Boolean {
    return isFollowing(ClientId.localId, client) && isFollowing(client, ClientId.localId)
  }

  /**
   * Scans every follow entry, so the cost grows with the number of followers.
   */
  fun getFollowers(whom: ClientId): List<ClientId> {
    return followers.entries
      .filter { (_, realWhom) ->
        realWhom == whom
      }
      .map { (who, _) ->
        who
      }.toList()
  }

  fun getFollowersWithoutHost(whom: ClientId): List<ClientId> {
    return getFollowers(whom).filterNot { it == ClientId.localId }.toList()
  }

  companion object {
    /**
     * The encoded table is built once when the companion is initialized, and decodedStrings caches
     * the result for each of the same 33 slots.
     */
    private val encodedStrings: Array<String?> = unpackStringTable()
    private val decodedStrings: Array<String?> = arrayOfNulls(33)
    private val LOG = Logger.getInstance(FollowMeManager::class.java)

    /**
     * Indexed by the low byte of a string's first char, so it holds 256 entries.
     */
    private val KEY_SUBSTITUTION = intArrayOf(
      17, 125, 165, 216, 128, 117, 5, 86, 217, 166,
      189, 24, 129, 231, 221, 55, 239, 201, 78, 33,
      198, 61, 8, 175, 60, 93, 102, 194, 234, 50,
      178, 26, 253, 147, 85, 2, 63, 219, 226, 91,
      153, 68, 207, 146, 202, 169, 187, 122, 18, 111,
      95, 159, 254, 209, 174, 218, 224, 28, 168, 21,
      98, 89, 31, 48, 136, 163, 196, 131, 54, 236,
      1, 127, 52, 195, 57, 191, 140, 143, 114, 67,
      180, 138, 144, 23, 133, 199, 69, 65, 10, 119,
      183, 103, 176, 36, 220, 58, 161, 41, 121, 42,
      15, 193, 38, 64, 90, 106, 94, 250, 76, 3,
      40, 44, 173, 99, 27, 235, 107, 80, 227, 251,
      252, 248, 182, 35, 186, 232, 39, 142, 96, 101,
      204, 16, 141, 73, 243, 82, 62, 208, 158, 238,
      203, 120, 132, 152, 197, 192, 155, 247, 71, 137,
      118, 233, 19, 100, 179, 167, 245, 151, 53, 150,
      74, 214, 9, 46, 240, 47, 104, 242, 77, 162,
      109, 123, 211, 212, 25, 4, 172, 223, 249, 181,
      230, 70, 81, 200, 157, 130, 7, 112, 116, 32,
      124, 83, 134, 156, 184, 59, 149, 222, 115, 215,
      164, 113, 49, 185, 22, 244, 84, 171, 188, 45,
      37, 148, 56, 145, 160, 11, 225, 97, 110, 154,
      170, 51, 105, 20, 126, 228, 30, 29, 205, 87,
      213, 75, 34, 139, 210, 206, 246, 190, 72, 229,
      14, 0, 79, 255, 177, 43, 92, 66, 241, 13,
      108, 12, 6, 135, 237, 88
    )

    fun getInstance(project: Project): FollowMeManager = project.service()

    // Builds the encoded string table from two packed blobs.
    private fun unpackStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(33)
      // The second blob continues at the slot where the first one stopped.
      val count = unpackBlob("", 8, 55, table, 0)
      unpackBlob("", 13, 57, table, count)
      return table
    }

    // Every chunk after the first is preceded by a char holding its length.
    private fun unpackBlob(packed: String, firstChunkLength: Int, mask: Int, table: Array<String?>, start: Int): Int {
      var count = start
      var chunkLength = firstChunkLength
      // Starting at -1 makes the first increment land on 0, and on later passes it steps over the
      // length char. With a first length of 8, chars 0 to 7 form one chunk, char 8 holds the next
      // length (say 5), and chars 9 to 13 form the next chunk.
      var offset = -1
      while (true) {
        offset++
        table[count++] = unmaskChunk(packed.substring(offset, offset + chunkLength), mask)
        offset += chunkLength
        if (offset >= packed.length) return count
        chunkLength = packed[offset].code
      }
    }

    private fun unmaskChunk(chunk: String, mask: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        // Each char is XORed with mask XOR a value that repeats every 7 positions. Applying the
        // same XOR again gives back the original char.
        val rollingMask = when (index % 7) {
          0 -> 34
          1 -> 105
          2 -> 102
          3 -> 101
          4 -> 121
          5 -> 122
          else -> 109
        }
        chars[index] = (chars[index].code xor (mask xor rollingMask)).toChar()
        index++
      }
      while (index < chars.size)
      return String(chars).intern()
    }

    // Decodes one entry of the string table; results are cached per slot.
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of index XOR key XOR 0x95f pick the slot, so every caller's index and
      // key must lead to one of the 33 slots.
      val slot = (index xor key xor 0x95f) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = KEY_SUBSTITUTION[chars[0].code and 0xff]
        val mixed = seed xor key
        // The low byte and the second byte of seed XOR key, each minus the shift, become the
        // starting masks and are wrapped into 0 to 255. For example, 10 minus 30 gives -20, which
        // becomes 236.
        var evenMask = (mixed and 0xff) - shift
        if (evenMask < 0) {
          evenMask += 256
        }
        var oddMask = ((mixed and 0xffff) ushr 8) - shift
        if (oddMask < 0) {
          oddMask += 256
        }
        // Even and odd positions use separate masks. After each char, its mask is rotated right by
        // 3 within a byte (9 becomes 33) and XORed with the decoded char, so the chars must be
        // decoded in order from the first.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenMask).toChar()
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The decoded text is stored in the slot, so later calls with the same slot skip decoding.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
