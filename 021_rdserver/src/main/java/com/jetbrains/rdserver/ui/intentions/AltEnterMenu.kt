/*
 * Builds the client-side Alt+Enter popup model from CachedIntentions and answers the client's
 * execute, preview and submenu-expand requests for it. Each converted item gets a new id from
 * idCounter, and that id is recorded in actionsById, and also in itemsById for top-level items.
 * Later requests use the id to find the backend action, so createModel must fill the maps before
 * any request can resolve. Option actions are nested as children of their item and are converted
 * again when the client expands that item. The companion object holds the pooled log-message text
 * and produces it on first use.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInsight.intention.CustomizableIntentionAction
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewComputable
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.rd.util.setSuspendPreserveClientId
import com.intellij.openapi.util.Iconable
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.ide.model.popups.RdCustomizableIntentionActionProperties
import com.jetbrains.ide.model.popups.RdDefaultPopupWindowContext
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuItemPriority
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.ide.model.popups.RdPopupMenuModelItems
import com.jetbrains.ide.model.popups.RdPopupSubmenuModel
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.ui.util.getStringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.toRichAttributedText
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import javax.swing.Icon

/**
 * Per-popup state for one client project session and editor; the id maps live as long as this
 * instance and are never cleared.
 */
class AltEnterMenu(
  private val session: ClientProjectSession,
  private val editor: Editor,
) {
  /**
   * Only top-level items go here, so optionActions and getFixOffset are available only for those
   * ids.
   */
  private val itemsById = mutableMapOf<Int, IntentionActionWithTextCaching>()
  /**
   * Every converted item goes here, including nested children and submenu entries, so execute and
   * preview can resolve any id the client sends.
   */
  private val actionsById = mutableMapOf<Int, IntentionAction>()

  fun createModel(lifetime: Lifetime, cachedIntentions: CachedIntentions): RdPopupMenuModel {
    val result = RdPopupMenuModel(emptyList(), RdDefaultPopupWindowContext(), null, true, true)

    // Conversion registers ids in the maps as a side effect, so it must happen before the handlers
    // below can receive requests.
    val items = convertItems(cachedIntentions, session)
    result.items.set(RdPopupMenuModelItems(items, 0, 0))

    result.executeItem.setSuspendPreserveClientId { itemLifetime, id -> executeItem(itemLifetime, id) }
    result.previewItem.setSuspendPreserveClientId { itemLifetime, id -> previewItem(itemLifetime, id) }

    // Only top-level ids are found in itemsById; expanding a nested or unknown id only logs and
    // leaves expand.submenu unset.
    result.expandSubmenu.viewNotNull(lifetime) { expandLifetime, expand ->
      val item = itemsById[expand.expandedItem]
      if (item != null) {
        LOG.debug(decryptString(-349039410 - 17135, -349039410 - 29547, 36417376753366L.toInt()) + expand.expandedItem)

        val submenu = RdPopupSubmenuModel(null, true, true)

        // The option actions are converted again here and get fresh ids, so each option action
        // ends up reachable under two ids: one as a nested child and one as a submenu entry.
        val subItems = convertItems(item.optionActions, session)
        submenu.items.set(RdPopupMenuModelItems(subItems, 0, 0))
        // The submenu registers only an execute handler, so preview requests for its entries are
        // not answered through it.
        submenu.executeItem.setSuspendPreserveClientId { itemLifetime, incomingRequest -> executeItem(itemLifetime, incomingRequest) }
        // Marked prepared only after its items and handler are set, so the client never sees a
        // half-built submenu.
        submenu.isPrepared.set(true)
        expand.submenu.set(submenu)
      } else {
        LOG.debug(decryptString(-349039410 - 17165, 349039410 + 28539, 36417376753366L.toInt()) + expand.expandedItem)
      }
    }

    result.isPrepared.set(true)
    return result
  }

  /**
   * Returns true without running anything for an unknown id, a dead lifetime, or a disposed
   * project or editor; returns false in dumb mode or when no PSI file is found; otherwise returns
   * the helper's result.
   */
  private suspend fun executeItem(lifetime: Lifetime, id: Int): Boolean {
    val backendAction = actionsById[id] ?: return true

    // Hints are hidden before the liveness checks, so even a request that is skipped clears the
    // current hints.
    HintManager.getInstance().hideAllHints()

    if (lifetime.isNotAlive) return true
    if (session.project.isDisposed) return true
    if (editor.isDisposed) return true

    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(backendAction)) return false

    // The PSI file is looked up with documents committed, so the intention sees PSI that matches
    // the editor text.
    val file = constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      PsiUtilBase.getPsiFileInEditor(editor, session.project)
    } ?: return false

    return BackendFeelLuckyUiHelper.getInstance(session.appSession)
      .executeWithUiInteractionMarker(IntentionActionFeelLuckyUiMarker.createToken(backendAction)) {
        // Once invocation starts, it runs in a non-cancelable section, so cancellation cannot stop
        // the action partway.
        Cancellation.withNonCancelableSection().use {
          ShowIntentionActionsHandler.chooseActionAndInvoke(file, editor, backendAction, backendAction.getText())
        }
      }
  }

  /**
   * Mirrors executeItem, but every failed check yields null, meaning no preview.
   */
  private suspend fun previewItem(lifetime: Lifetime, id: Int): RdIntentionPreviewInfo? {
    val backendAction = actionsById[id] ?: return null

    HintManager.getInstance().hideAllHints()

    if (lifetime.isNotAlive) return null
    if (session.project.isDisposed) return null
    if (editor.isDisposed) return null

    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(backendAction)) return null

    return constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      val file = PsiUtilBase.getPsiFileInEditor(editor, session.project) ?: return@constrainedReadAction null

      val caching = itemsById[id]
      // Ids that come only from nested or submenu conversion have no itemsById entry, so they get
      // a fixOffset of -1.
      val fixOffset = caching?.getFixOffset() ?: -1

      val callable = IntentionPreviewComputable(session.project, backendAction, file, editor, fixOffset)
      val result = callable.call()
      val rdInfo = toRd(result)
      // The result's class name is traced only when it could not be turned into a client preview
      // and trace logging is on.
      if (rdInfo == null && LOG.isTraceEnabled) {
        val className = result.javaClass.simpleName
        LOG.trace(decryptString(-1866698940 + 63378, -1866698940 + 59461, 38102521520579L.toInt()) + className +
                  decryptString(-1866698940 + 63379, 1866698940 - 60694, 38102521520579L.toInt()) + result)
      }
      rdInfo
    }
  }

  /**
   * Top-level conversion: unsupported actions are dropped, and each remaining action takes its
   * icon and kind from the cached intentions.
   */
  private fun convertItems(cachedIntentions: CachedIntentions, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    return cachedIntentions.allActions
      .filter { isSupported(it.action, session) }
      .map { convertItem(it, cachedIntentions.getIcon(it), getKind(cachedIntentions, it), session) }
  }

  private fun getKind(cachedIntentions: CachedIntentions, action: IntentionActionWithTextCaching): RdPopupMenuItemKind {
    // The first matching category wins. For example, an action found in both errorFixes and
    // inspectionFixes is reported as ErrorFix.
    return when {
      action in cachedIntentions.errorFixes -> RdPopupMenuItemKind.ErrorFix
      action in cachedIntentions.inspectionFixes -> RdPopupMenuItemKind.InspectionFix
      action in cachedIntentions.intentions -> RdPopupMenuItemKind.Intention
      action in cachedIntentions.gutters -> RdPopupMenuItemKind.Gutter
      action in cachedIntentions.notifications -> RdPopupMenuItemKind.Notification
      else -> RdPopupMenuItemKind.Other
    }
  }

  private fun getPriority(intention: IntentionAction): RdPopupMenuItemPriority? {
    // The delegate is unwrapped so that a wrapped PriorityAction still reports its priority; any
    // other action gets no priority.
    val action = IntentionActionDelegate.unwrap(intention)
    if (action is PriorityAction) {
      return when (action.priority) {
        PriorityAction.Priority.TOP -> RdPopupMenuItemPriority.TOP
        PriorityAction.Priority.HIGH -> RdPopupMenuItemPriority.HIGH
        PriorityAction.Priority.NORMAL -> RdPopupMenuItemPriority.NORMAL
        PriorityAction.Priority.LOW -> RdPopupMenuItemPriority.LOW
        PriorityAction.Priority.BOTTOM -> RdPopupMenuItemPriority.BOTTOM
      }
    }
    return null
  }

  private fun convertItem(
    item: IntentionActionWithTextCaching,
    icon: Icon?,
    kind: RdPopupMenuItemKind,
    session: ClientProjectSession
  ): RdPopupMenuModelItem {
    // Each call takes a new id, so converting the same action twice yields two distinct ids.
    val request = idCounter.incrementAndGet()

    itemsById[request] = item
    val backendAction = item.action
    actionsById[request] = backendAction

    return doConvertItem(backendAction, request, icon, item.optionActions, kind, session)
  }

  private fun tryGetActionId(intention: IntentionAction): String? {
    // Only intentions that are also AnAction instances registered with ActionManager yield an
    // action id.
    if (intention is AnAction) {
      val actionManager = ActionManager.getInstance()
      val actionId = actionManager.getId(intention)
      if (actionId != null) {
        return actionId
      }
    }
    return null
  }

  private fun isSupported(action: IntentionAction, projectSession: ClientProjectSession): Boolean {
    // The controller session gets every action; any other session gets every action except
    // RunInspectionIntention.
    if (projectSession.isController) {
      return true
    }

    if (action is RunInspectionIntention) {
      return false
    }

    return true
  }

  /**
   * Overload for plain intention lists; each item is converted with no children, so nesting built
   * this way stops one level below the caller.
   */
  private fun convertItems(intentions: List<IntentionAction>, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    return intentions
      .filter { isSupported(it, session) }
      .map { convertItem(it, emptyList(), session) }
  }

  private fun convertItem(intention: IntentionAction, children: List<IntentionAction>, session: ClientProjectSession): RdPopupMenuModelItem {
    // The icon comes from Iconable with flags 0. These items are stored only in actionsById and
    // always get kind Other.
    val icon = (intention as? Iconable)?.getIcon(0)
    val request = idCounter.incrementAndGet()

    actionsById[request] = intention

    return doConvertItem(intention, request, icon, children, RdPopupMenuItemKind.Other, session)
  }

  private fun doConvertItem(
    intention: IntentionAction,
    id: Int,
    icon: Icon?,
    children: List<IntentionAction>,
    kind: RdPopupMenuItemKind,
    session: ClientProjectSession
  ): RdPopupMenuModelItem {
    // Customizable display properties are sent only for CustomizableIntentionAction; other actions
    // send null.
    val properties = if (intention is CustomizableIntentionAction) {
      RdCustomizableIntentionActionProperties(
        intention.isShowIcon,
        intention.isSelectable,
        intention.isShowSubmenu,
        intention.tooltipText
      )
    } else {
      null
    }

    return RdPopupMenuModelItem(
      id,
      icon?.toModel(),
      null,
      intention.text.toRichAttributedText(),
      IntentionActionWithTextCaching.getShortcutSet(intention)?.getStringPresentation()?.firstOrNull()
        ?.toRichAttributedText(),
      tryGetActionId(intention),
      null,
      null,
      false,
      true,
      children.isNotEmpty(),
      false,
      convertItems(children, session),
      kind,
      getPriority(intention),
      properties
    )
  }

  companion object {
    /**
     * XOR masks applied by unpackStrings, chosen by char position modulo 7.
     */
    private val KEY_MASKS = intArrayOf(115, 103, 118, 70, 65, 57, 22)

    /**
     * Indexed by the low byte of a pooled string's first char to get the starting seed in
     * decryptString.
     */
    private val SEED_TABLE = intArrayOf(
      240, 226, 72, 255, 117, 100, 26, 109, 130, 0,
      50, 113, 92, 135, 156, 199, 207, 238, 64, 58,
      12, 6, 48, 216, 104, 127, 203, 14, 21, 112,
      239, 173, 24, 7, 44, 247, 30, 137, 195, 150,
      190, 194, 208, 138, 123, 29, 91, 198, 146, 233,
      183, 133, 81, 228, 79, 134, 110, 116, 105, 223,
      214, 122, 37, 55, 152, 192, 196, 236, 86, 246,
      125, 97, 40, 119, 154, 141, 88, 84, 19, 57,
      252, 235, 18, 47, 177, 93, 153, 15, 129, 157,
      9, 219, 120, 178, 121, 229, 74, 245, 143, 136,
      80, 242, 8, 227, 128, 241, 16, 174, 43, 204,
      70, 217, 170, 3, 39, 151, 191, 32, 101, 244,
      89, 20, 31, 49, 114, 147, 94, 11, 168, 167,
      106, 181, 188, 28, 107, 251, 53, 166, 250, 13,
      124, 159, 165, 68, 131, 144, 249, 197, 222, 108,
      65, 52, 67, 237, 164, 115, 253, 180, 38, 254,
      186, 5, 95, 35, 220, 230, 175, 206, 162, 221,
      62, 45, 213, 172, 209, 22, 200, 215, 149, 66,
      42, 171, 201, 23, 179, 132, 83, 234, 160, 10,
      87, 2, 4, 59, 33, 46, 126, 211, 155, 60,
      75, 202, 184, 145, 51, 71, 1, 182, 148, 54,
      56, 34, 76, 103, 210, 212, 27, 99, 73, 142,
      85, 102, 36, 17, 231, 96, 98, 218, 78, 90,
      225, 69, 185, 111, 139, 169, 232, 205, 161, 224,
      158, 61, 176, 82, 187, 193, 63, 189, 118, 140,
      41, 243, 77, 25, 248, 163
    )

    /**
     * Masked pool of 20 slots, filled once in init.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Per-slot cache of decoded text, filled lazily by decryptString.
     */
    private val decryptedStrings: Array<String?>

    init {
      val pool = arrayOfNulls<String>(20)
      val count = unpackStrings("", 7, 90, pool, 0)
      // The second pass starts at the slot count returned by the first pass, so the two passes
      // fill the pool one after the other without overlap.
      unpackStrings("", 31, 10, pool, count)
      encryptedStrings = pool
      decryptedStrings = arrayOfNulls(20)
    }

    // Splits a packed blob into length-prefixed chunks and unmasks each one into the pool.
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, pool: Array<String?>, start: Int): Int {
      var count = start
      var index = 0
      var length = firstLength
      while (true) {
        // After the first chunk, each chunk's length is stored in the char just before it; the
        // return value is the next free pool slot.
        val chars = blob.substring(index, index + length).toCharArray()
        var i = 0
        do {
          chars[i] = (chars[i].code xor (key xor KEY_MASKS[i % 7])).toChar()
          i++
        } while (i < chars.size)
        pool[count++] = String(chars).intern()
        index += length
        if (index >= blob.length) return count
        length = blob[index].code
        index++
      }
    }

    // Decrypts a pooled string on first use; the slot and the stream keys are derived from the arguments.
    private fun decryptString(slotKey: Int, cipherKey: Int, salt: Int): String {
      // The slot is the low 16 bits of the combined keys; each slot is decoded once and then
      // served from the cache.
      val slot = (slotKey xor salt xor 0xffffc707.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val seed = SEED_TABLE[chars[0].code and 0xff]
        val mixed = cipherKey xor salt
        // Both stream keys are brought back into 0..255 by adding 256 when subtracting the seed
        // makes them negative.
        var evenKey = (mixed and 0xff) - seed
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - seed
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys. After each char, its key is rotated
        // right by 3 within 8 bits and XORed with the decoded char; for example, a key of 0x01
        // rotates to 0x20 before that XOR. So each char depends on the earlier chars at the same
        // parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and cached, so later calls for the same slot return the stored string without
        // decoding again.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
