/*
 * Collects what a suspending action-update session has cached, meaning the presentations and child
 * lists of actions, and turns them into protocol models keyed by string ids for one client
 * session. dumpUpdateSessionCaches walks the session caches through a local callback that fills
 * shared lists, a map and a set. It then computes, in parallel, presentations for groups that had
 * cached children but no cached presentation. Finally it checks the result against an optional
 * target group and logs errors. A private routine with lookup tables supplies the cache keys and
 * log texts, keeping each decoded value after its first use.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Lookup table indexed by the low byte of an entry's first character; decodeString subtracts the
 * value found there from both of its starting keys.
 */
private val decodeTable = intArrayOf(230, 13, 86, 87, 228, 28, 22, 42, 136, 176, 226, 58, 36, 2, 164, 174, 133, 240, 151, 193, 71, 98, 185, 163, 140, 10, 40, 95, 203, 15, 247, 186, 251, 198, 208, 8, 229, 138, 34, 242, 17, 135, 218, 220, 3, 120, 73, 191, 199, 252, 227, 52, 1, 145, 109, 244, 232, 111, 130, 19, 79, 200, 121, 64, 11, 80, 4, 172, 231, 69, 59, 119, 38, 147, 194, 179, 33, 47, 155, 107, 127, 233, 129, 141, 118, 223, 238, 178, 55, 168, 48, 57, 82, 93, 97, 6, 250, 243, 88, 177, 78, 83, 77, 225, 16, 162, 132, 184, 189, 137, 205, 49, 45, 235, 148, 249, 192, 209, 25, 116, 56, 217, 110, 61, 32, 126, 75, 62, 104, 204, 212, 108, 169, 211, 90, 29, 31, 85, 142, 248, 213, 175, 152, 167, 72, 206, 128, 153, 241, 190, 39, 27, 65, 43, 170, 105, 92, 24, 99, 84, 5, 53, 113, 74, 131, 144, 103, 7, 63, 210, 149, 236, 9, 224, 125, 21, 101, 67, 237, 50, 112, 188, 159, 117, 222, 171, 70, 187, 221, 66, 156, 139, 195, 161, 197, 160, 154, 46, 234, 100, 181, 20, 214, 182, 96, 253, 115, 183, 89, 245, 41, 18, 60, 54, 165, 166, 173, 122, 26, 14, 216, 81, 91, 124, 114, 202, 12, 106, 146, 37, 150, 102, 134, 255, 201, 68, 35, 30, 254, 123, 219, 246, 143, 157, 51, 23, 239, 44, 76, 215, 196, 94, 0, 180, 158, 207)
/**
 * Built once: each chunk is cut into entries, the first of the chunk's listed length, and each
 * character is XORed with the chunk key combined with a seven-value key chosen by position.
 */
private val encodedStrings: Array<String?> = run {
    // Seventeen slots, the same count as decodedStrings, because decodeString uses one index for
    // both arrays.
    val strings = arrayOfNulls<String>(17)
    val encodedChunks = arrayOf("", "")
    val firstLengths = intArrayOf(87, 26)
    val chunkKeys = intArrayOf(36, 58)
    val xorKey = intArrayOf(124, 33, 112, 96, 59, 112, 88)
    var count = 0
    for (chunk in encodedChunks.indices) {
        val encodedString = encodedChunks[chunk]
        var length = firstLengths[chunk]
        var encodedStart = 0
        while (true) {
            val chars = encodedString.substring(encodedStart, encodedStart + length).toCharArray()
            for (i in chars.indices) {
                // Taking i % 7 keeps the index inside the seven-value xorKey however long the
                // entry is.
                chars[i] = (chars[i].code xor (chunkKeys[chunk] xor xorKey[i % 7])).toChar()
            }
            // count is not reset per chunk, so the second chunk's entries follow the first chunk's
            // in the same array.
            strings[count++] = String(chars).intern()
            encodedStart += length
            if (encodedStart >= encodedString.length) break
            // every further entry is prefixed by its length
            length = encodedString[encodedStart].code
            encodedStart++
        }
    }
    strings
}
/**
 * Filled one slot at a time by decodeString on the first request for that slot.
 */
private val decodedStrings = arrayOfNulls<String>(17)

private val LOG: Logger = Logger.getInstance(BackendAsyncActionHost::class.java)
/**
 * Key for a list of actions; its name comes from decodeString when this property is first
 * initialised.
 */
private val CompositeIdWrapperGroupKey: Key<List<AnAction>> = Key.create<List<AnAction>>(decodeString(-2008254540 - -14547, -2008254540 - -7778, 104374287000961L.toInt()))

/**
 * Returns the cached presentations plus the computed ones, then the children of each group, then
 * the inline actions of each presentation, as the callback's argument order routes resultChildren
 * into inlineActions and notCustomizedResultChildren into childrenResult.
 */
suspend fun dumpUpdateSessionCaches(updateSession: SuspendingUpdateSession, session: ClientAppSession, converter: BackendActionConverter, options: BackendActionConverter.Options, targetGroup: ActionGroup?): Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> {
  // Called once per cache entry; the key decides whether value is read as a Presentation or as a
  // child list.
  fun visitCachesCallback(
    presentationResult: ArrayList<ActionIdAndPresentationModel>,
    presentationSet: HashSet<String>,
    inlineActions: ArrayList<GroupIdAndChildrenModel>,
    childrenResult: ArrayList<GroupIdAndChildrenModel>,
    childrenMap: HashMap<String, AnAction>,
    holder: DynamicActionsIdHolder,
    action: AnAction,
    key: String,
    value: Any
  ) {
    // Separators, empty placeholders and composite wrappers never produce a model.
    if (action is Separator || action is EmptyAction || action is CompositeIdWrapperGroup) return
    // Actions marked FrontendOnly are left out of the result.
    if ((action as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) return

    // @formatter:off
    val id = BackendActionIdProvider.getId(action, session) ?: (action as? ActionWithMergeId)?.mergeId ?: holder.getOrCreateId(action)
    // @formatter:on
    when (key) {
      // Adding the id to presentationSet tells the later step that this group needs no computed
      // presentation.
      decodeString(1560650490 - 55110, -1560650490 + 41902, 19290258710198L.toInt()) -> {
        val presentation: Presentation = value as Presentation
        presentationResult += ActionIdAndPresentationModel(id, presentation.toModel(action, session))
        presentationSet += id

        // @formatter:off
        @Suppress("UNCHECKED_CAST")
        val inlineActionList = presentation.getClientProperty(ActionUtil.INLINE_ACTIONS) as List<AnAction>? ?: return
        // If there are no inline actions the callback returns earlier; children the converter
        // cannot model are dropped by mapNotNull.
        inlineActions += GroupIdAndChildrenModel(id, inlineActionList.mapNotNull { converter.createModel(it, options) })
        // @formatter:on
      }
      // FrontendOnly children are filtered out here as well, before conversion.
      decodeString(1560650490 - 55111, 1560650490 - 62487, 19290258710198L.toInt()) -> {
        @Suppress("UNCHECKED_CAST") val children = value as List<AnAction>
        childrenResult += GroupIdAndChildrenModel(id, children.mapNotNull {
          (if ((it as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) null else converter.createModel(it, options))
        })
        // Keeps the group under its id so its presentation can be computed later and target-group
        // checks can find it; a repeated id replaces the earlier action.
        childrenMap[id] = action
      }
    }
  }

  // The holder gives ids to actions that have neither a provider id nor a merge id.
  val holder = (session as ComponentManagerEx).getServiceAsync(DynamicActionsIdHolder::class.java)
  val presentationSet = HashSet<String>()
  // Despite its name, maps ids to group actions, and it is filled only by the children branch.
  val presentations = HashMap<String, AnAction>()

  val resultPresentations = ArrayList<ActionIdAndPresentationModel>()
  val notCustomizedResultChildren = ArrayList<GroupIdAndChildrenModel>()
  val resultChildren = ArrayList<GroupIdAndChildrenModel>()
  (updateSession as SuspendingUpdateSessionInternal).visitCaches { action, key, value ->
    visitCachesCallback(resultPresentations, presentationSet, resultChildren, notCustomizedResultChildren, presentations, holder, action, key, value)
  }

  // coroutineScope waits for every async job, and the computed presentations are appended after
  // the cached ones.
  coroutineScope {
    // Groups with cached children but without a cached presentation get their presentation computed here
    notCustomizedResultChildren
      .filter { !presentationSet.contains(it.id) }
      .map { model ->
        async {
          // getValue cannot miss here, because each model in this list was added in the same call
          // that stored its action under that id.
          val group = presentations.getValue(model.id)
          ActionIdAndPresentationModel(model.id, updateSession.presentation(group).toModel(group, session))
        }
      }
      .awaitAll()
      .toCollection(resultPresentations)
  }

  // The consistency check runs only when a target group is given.
  targetGroup?.let { checkResultForTargetGroup(it, session, resultPresentations, notCustomizedResultChildren, presentations) }

  return Triple(resultPresentations, notCustomizedResultChildren, resultChildren)
}

/**
 * Logs an error when nothing was collected at all, or when the target group, or a group wrapped by
 * it, has no cached children.
 */
private fun checkResultForTargetGroup(targetGroup: ActionGroup,
                                      session: ClientAppSession,
                                      presentations: List<ActionIdAndPresentationModel>,
                                      children: List<GroupIdAndChildrenModel>,
                                      childrenMap: HashMap<String, AnAction>) {
  if (presentations.isEmpty() && children.isEmpty()) {
    // A composite wrapper reports its own id; any other group reports the provider's id.
    val id = (targetGroup as? CompositeIdWrapperGroup)?.id ?: BackendActionIdProvider.getId(targetGroup, session)
    LOG.error(decodeString(-1463527620 - 48212, 1463527620 + 34467, 86520652615650L.toInt()) + targetGroup.javaClass.name +
              decodeString(-1463527620 - 48205, -1463527620 - 53784, 86520652615650L.toInt()) + id)
    return
  }

  // Non-group actions are skipped, and ids that do have a children entry are dropped, so only
  // unbuilt groups remain.
  val noBuilt = ((targetGroup as? CompositeIdWrapperGroup)?.actions ?: listOf(targetGroup))
    .asSequence()
    .filterIsInstance<ActionGroup>()
    .mapNotNull { group -> BackendActionIdProvider.getId(group, session).takeIf { childrenMap[it] == null } }
    .joinToString(decodeString(-1463527620 - 48207, -1463527620 - 27162, 86520652615650L.toInt()))

  // An empty string means every group was built, so nothing is logged.
  if (noBuilt.isNotEmpty()) {
    LOG.error(decodeString(-1463527620 - 48208, -1463527620 - 48053, 86520652615650L.toInt()) + noBuilt)
  }
}

/**
 * The slot is x XOR z XOR a constant, kept to 16 bits; the two starting keys are the low byte and
 * the second byte of y XOR z, each minus the table value.
 */
private fun decodeString(x: Int, y: Int, z: Int): String {
    val stringIndex = (x xor z xor 0x5509) and 0xffff
    if (decodedStrings[stringIndex] == null) {
        val encodedArray = encodedStrings[stringIndex]!!.toCharArray()
        val hash = decodeTable[encodedArray[0].code and 0xff]
        val mixed = y xor z
        var evenKey = (mixed and 0xff) - hash
        // Wraps the key into 0..255; for example, a low byte of 10 and a table value of 30 gives
        // -20, which becomes 236.
        if (evenKey < 0) {
            evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - hash
        if (oddKey < 0) {
            oddKey += 256
        }
        // Even and odd positions use separate keys; after each use, the key is rotated right by
        // three bits within a byte and XORed with the character just decoded, so each character
        // depends on those before it.
        for (i in encodedArray.indices) {
            if (i % 2 == 0) {
                encodedArray[i] = (encodedArray[i].code xor evenKey).toChar()
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor encodedArray[i].code) and 0xff
            } else {
                encodedArray[i] = (encodedArray[i].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor encodedArray[i].code) and 0xff
            }
        }
        // Stored so that later calls with the same slot return the cached string without decoding
        // again.
        decodedStrings[stringIndex] = String(encodedArray).intern()
    }
    return decodedStrings[stringIndex]!!
}
