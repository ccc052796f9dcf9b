/*
 * Serves console filtering for a remote client over the protocol model: it runs IDE console and
 * stack-trace filters over text the client sends and returns highlighter and hyperlink models, and
 * performs navigation for a hyperlink the client picks. The constructor defers bindWithModel to
 * the UI thread under serviceLifetime, and bindWithModel wires both protocol calls. applyFilter
 * turns each filter ResultItem into a model through createModel, taking ids from idCounter.
 * navigate keeps no state from earlier replies; it reruns the same filters on the same text and
 * matches the result against the client's model, so the two paths must build models the same way.
 */
package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.CompositeFilter
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter.ResultItem
import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.unscramble.AnalyzeStacktraceUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHighlighterModelBase
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost
import com.jetbrains.rdserver.daemon.toModel

class BackendConsoleFilterHost(
  private val session: ClientProjectSession,
) : LifetimedService() {
  /**
   * Holds the string tables and the decoder that produces the warning text logged by createModel.
   */
  companion object {
    // per-position keys used to unpack the packed string table
    private val PACK_KEYS = intArrayOf(64, 108, 83, 22, 16, 64, 68)

    // key offsets chosen by the first char of an encrypted string
    private val CHAR_SHIFTS = intArrayOf(
      7, 155, 21, 88, 65, 188, 10, 80, 47, 58, 11, 49, 41, 240, 6, 59,
      159, 207, 48, 1, 119, 162, 85, 231, 178, 136, 242, 247, 5, 60, 142, 64,
      126, 108, 84, 141, 163, 76, 133, 138, 2, 66, 102, 158, 152, 213, 127, 168,
      8, 63, 106, 239, 111, 186, 248, 220, 167, 137, 135, 223, 243, 236, 216, 62,
      219, 86, 255, 252, 97, 13, 27, 121, 139, 24, 117, 232, 131, 94, 103, 53,
      204, 104, 44, 218, 52, 3, 29, 157, 156, 230, 31, 172, 30, 196, 128, 56,
      161, 26, 212, 235, 254, 124, 171, 169, 42, 148, 180, 160, 208, 98, 78, 129,
      120, 89, 199, 214, 225, 123, 222, 143, 33, 140, 122, 201, 22, 185, 25, 194,
      36, 203, 217, 210, 205, 179, 192, 244, 115, 202, 249, 101, 153, 105, 51, 198,
      16, 95, 170, 82, 215, 92, 19, 34, 132, 181, 73, 229, 55, 75, 189, 183,
      250, 175, 150, 81, 114, 15, 37, 241, 191, 228, 79, 110, 206, 197, 68, 116,
      246, 107, 209, 61, 50, 43, 195, 40, 130, 45, 177, 154, 69, 46, 70, 190,
      184, 39, 54, 253, 200, 238, 134, 93, 9, 224, 35, 173, 146, 100, 174, 233,
      83, 144, 18, 145, 90, 109, 4, 20, 237, 211, 67, 17, 221, 234, 72, 226,
      151, 165, 14, 77, 28, 12, 149, 193, 113, 166, 245, 74, 96, 147, 32, 23,
      112, 227, 182, 87, 38, 164, 176, 251, 0, 118, 99, 187, 57, 71, 91, 125,
    )

    // encrypted strings, decoded on first use by decryptString
    private val encryptedStrings: Array<String> = unpackStrings()
    /**
     * Lazy cache of decoded strings, indexed like encryptedStrings; null means that entry has not
     * been decoded yet.
     */
    private val decryptedStrings = arrayOfNulls<String>(11)

    private val LOG = Logger.getInstance(BackendConsoleFilterHost::class.java)

    // Splits the packed data into length-prefixed segments and removes the outer XOR layer
    private fun unpackStrings(): Array<String> {
      // The capacity matches the 11 slots of decryptedStrings.
      val strings = ArrayList<String>(11)
      // Each triple gives the packed text, the length of its first segment and the key for the
      // outer XOR layer.
      for ((packed, firstLength, key) in listOf(Triple("", 7, 72), Triple("", 19, 124))) {
        var offset = 0
        var length = firstLength
        while (true) {
          // The index passed to PACK_KEYS restarts at 0 for every segment, so each segment's key
          // cycles through the seven values from the start.
          val chars = packed.substring(offset, offset + length).toCharArray()
          for (index in chars.indices) {
            chars[index] = (chars[index].code xor (key xor PACK_KEYS[index % 7])).toChar()
          }
          strings.add(String(chars).intern())
          offset += length
          // After a segment, the next char holds the length of the following segment; the loop
          // ends once the offset reaches the end of the packed text.
          if (offset >= packed.length) break
          length = packed[offset].code
          offset++
        }
      }
      return strings.toTypedArray()
    }

    // Decodes one table entry with a rolling XOR key and caches the result
    private fun decryptString(key: Int, mask: Int, seed: Int): String {
      // The table index comes from key xor seed xor 0xa0d, kept to 16 bits; for example, when key
      // xor seed equals 0xa0d, the index is 0.
      val index = (key xor seed xor 0xa0d) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index].toCharArray()
      // The low byte of the first still-encoded char selects the shift.
      val shift = CHAR_SHIFTS[chars[0].code and 0xff]
      // The low byte of mask xor seed gives the even-position key and the next byte the
      // odd-position key; each has the shift subtracted and wraps into 0..255, so a byte of 10
      // with a shift of 20 gives 246.
      val mixed = mask xor seed
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and mixed with the char just decoded, so
          // each key depends on the earlier decoded chars at the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decryptedStrings[index] = decoded
      return decoded
    }
  }

  /**
   * Read and incremented once for each filter item in applyFilter, even for items that createModel
   * drops, and it keeps counting across requests.
   */
  private var idCounter = 0L

  /**
   * Cancelled with serviceLifetime, so no binding happens once the service is gone.
   */
  init {
    serviceLifetime.launchOnUi {
      bindWithModel()
    }
  }

  @Suppress("UnstableApiUsage")
  internal fun bindWithModel() {
    val model = session.protocolModel.filterProviderModel
    model.navigate.advise(serviceLifetime) { context ->
      val action =
        ReadAction.nonBlocking<ResultItem?> {
            // The model is rebuilt with the client's own id, so only the other fields decide the
            // match.
            calculateItems(context.text, context.filterKind)
              .firstOrNull { item -> createModel(item, context.hyperlink.id) == context.hyperlink }
          }
          .expireWhen { serviceLifetime.isNotAlive }
          .withDocumentsCommitted(session.project)
      // ModalityState.any() lets navigation run even while a modal dialog is open; when no item
      // matched, nothing happens.
      action.finishOnUiThread(ModalityState.any()) { item ->
        item?.hyperlinkInfo?.navigate(session.project)
      }.submit(AppExecutorUtil.getAppExecutorService())
    }

    // The handler returns the task at once; a background read action fills it in later.
    model.applyFilter.set { _, context ->
      val task = RdTask<List<FilterHighlighterModelBase>>()
      ReadAction.nonBlocking(Runnable {
          val result = runCatching {
            calculateItems(context.text, context.filterKind).mapNotNull { i -> createModel(i, idCounter++) }
          }

          // Filter failures are logged and answered with an empty list instead of an error.
          val items = result.getOrLogException(LOG) ?: emptyList()
          task.set(items)
        })
        .expireWhen { serviceLifetime.isNotAlive }
        .withDocumentsCommitted(session.project)
        .submit(AppExecutorUtil.getAppExecutorService())
      task
    }
  }

  private fun calculateItems(text: String, filterKind: FilterKind): List<ResultItem> {
    val document = DocumentImpl(text, true).apply { setReadOnly(true) }
    val filter = createFilter(filterKind)
    val items = mutableListOf<ResultItem>()
    for (i in 0..<document.lineCount) {
      val start = document.getLineStartOffset(i)
      val text = EditorHyperlinkSupport.getLineText(document, i, true)
      val result = filter.applyFilter(text, start + text.length)
      result?.let { items.addAll(it.resultItems) }
    }
    // Heavy filtering is invoked only when the composite asks for it, and the items it reports go
    // into the same list after the line results.
    if (filter.shouldRunHeavy()) filter.applyHeavyFilter(document, 0, 0) { items.addAll(it.resultItems) }
    return items
  }

  /**
   * FilterKind.All combines both groups, with the stack-trace filters placed ahead of the console
   * filters.
   */
  private fun createFilter(filterKind: FilterKind): CompositeFilter {
    val project = session.project
    val stackTraces =
      if (filterKind == FilterKind.StackTrace || filterKind == FilterKind.All) {
        AnalyzeStacktraceUtil.EP_NAME.getExtensions(project)
      } else {
        emptyList()
      }
    val consoleFilters =
      if (filterKind == FilterKind.Console || filterKind == FilterKind.All) {
        buildList {
          for (provider in ConsoleFilterProvider.FILTER_PROVIDERS.extensionList) {
            addAll(provider.getDefaultFilters(project))
          }
        }
      } else {
        emptyList()
      }

    return CompositeFilter(project, stackTraces + consoleFilters)
  }

  /**
   * A followed-hyperlink style takes priority; otherwise tryRecoverKey looks for a key matching
   * the item's attributes.
   */
  private fun createModel(item: ResultItem, id: Long): FilterHighlighterModelBase? {
    val scheme = EditorColorsManager.getInstance().globalScheme
    val highlighterKey = run {
      if (item.followedHyperlinkAttributes != null) CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES
      else tryRecoverKey(scheme, item.highlightAttributes)
    }

    val hyperlinkInfo = item.hyperlinkInfo
    // A plain highlight needs a resolved key; without one the item is logged and dropped, so
    // applyFilter leaves it out.
    if (hyperlinkInfo == null) {
      if (highlighterKey == null) {
        LOG.warn(decryptString(1837208190 + (-16552).toChar().code, 1837208190 + (-30770).toChar().code,
                               112787678452702L.toInt()) + item.highlightAttributes)
        return null
      }
      val properties = BackendHighlighterRegistrationsHost.Companion.createDefaultProperties(highlighterKey)
      return FilterHighlighterModel(
        highlighterKey.toModel(),
        id,
        properties,
        item.highlightStartOffset,
        item.highlightEndOffset,
      )
    }

    val inOccurrence = hyperlinkInfo.includeInOccurenceNavigation()
    // A hyperlink with no resolved key falls back to the standard hyperlink style instead of being
    // dropped.
    val key = highlighterKey ?: CodeInsightColors.HYPERLINK_ATTRIBUTES
    val keyModel = key.toModel()
    val properties = BackendHighlighterRegistrationsHost.Companion.createDefaultProperties(key)
    return FilterHyperlinkModel(
      inOccurrence,
      keyModel,
      id,
      properties,
      item.highlightStartOffset,
      item.highlightEndOffset,
    )
  }
}
