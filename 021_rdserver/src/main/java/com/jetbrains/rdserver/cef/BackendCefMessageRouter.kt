/*
 * Routes CEF browser queries arriving as model objects to locally registered handlers and turns
 * each handler's callback into a suspendable response. handleQuery offers a query to handlers in
 * list order until one accepts it. It records that handler's callback in a map shared with
 * removeHandler and cancelPending, awaits it, and removes the entry afterwards. Both cancellation
 * paths call the handler's onQueryCanceled: a CancellationException is rethrown, while an
 * OurCancellationException becomes a failure response. Log and cancel messages come from a string
 * table in the companion, each decoded on first use and cached.
 */
package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.logger
import com.intellij.util.containers.MultiMap
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import org.cef.browser.CefBrowser
import org.cef.browser.CefMessageRouter
import org.cef.handler.CefMessageRouterHandler

internal val LOG = logger<BackendCefMessageRouter>()

class BackendCefMessageRouter(config: CefMessageRouter.CefMessageRouterConfig?): CefMessageRouter(config) {

  // Copy-on-write, so handleQuery can iterate a snapshot while other threads add or remove
  // handlers without a ConcurrentModificationException.
  private val handlers = CopyOnWriteArrayList<CefMessageRouterHandler>()
  // Callbacks still awaiting a reply, keyed by the handler that accepted the query; every access
  // synchronizes on this map.
  private val pendingQueries = MultiMap<CefMessageRouterHandler, CompletableCefQueryCallback>()

  override fun dispose() {
  }

  // With first set, the handler goes to index 0 and is offered queries before every handler added
  // earlier; nothing prevents adding the same handler twice, and the result is always true.
  override fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean {
    if (first) {
      handlers.add(0, handler)
    }
    else {
      handlers.add(handler)
    }
    return true
  }

  override fun removeHandler(handler: CefMessageRouterHandler): Boolean {
    val removed = handlers.remove(handler)
    // Pending callbacks are cancelled only when the handler was actually present in the list.
    if (removed) {
      synchronized(pendingQueries) {
        for (callback in pendingQueries[handler]) {
          callback.cancel(decryptString(-35185777, -35186081, 64244085646996L.toInt()))
        }
      }
    }
    return removed
  }

  // A null browser or handler acts as a wildcard: with both null every pending callback is
  // cancelled, otherwise only callbacks matching the given handler and the browser they were
  // created for.
  override fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?) {
    synchronized(pendingQueries) {
      for ((messageRouterHandler, callbacks) in pendingQueries.entrySet()) {
        if (handler == null || handler == messageRouterHandler) {
          for (callback in callbacks) {
            if(browser == null || browser == callback.browser) {
              callback.cancel(decryptString(272560628, -272540038, 48378784156906L.toInt()))
            }
          }
        }
      }
    }
  }

  // Only the first handler whose onQuery returns true is awaited, and its result ends the loop;
  // with handlers [A, B] where A declines, the response comes from B.
  suspend fun handleQuery(browser: CefBrowser, query: RdCefQuery): RdCefQueryResponse {
    log(browser, query) {
      val persistent = query.persistent
      decryptString(-945485697, -945474803, 64664082150764L.toInt()) + persistent +
      decryptString(-945485704, -945479749, 64664082150764L.toInt()) + query.request
    }
    val frame = query.frame.fromModel()

    for (handler in handlers) {
      // A fresh callback per handler, so a callback given to a declining handler is never
      // registered or awaited.
      val callback = CompletableCefQueryCallback(browser)

      if (!handler.onQuery(browser, frame, query.queryId, query.request, query.persistent, callback)) continue

      log(browser, query) { decryptString(1835064163, -1835042980, 75996986386038L.toInt()) + handler }

      synchronized(pendingQueries) {
        pendingQueries.putValue(handler, callback)
      }

      val response = try {
        callback.await()
      }
      catch (e: CancellationException) {
        handler.onQueryCanceled(browser, frame, query.queryId)
        
        log(browser, query) { decryptString(338020763, -338025283, 94575517873293L.toInt()) }
        throw e
      }
      catch (e: OurCancellationException) {
        handler.onQueryCanceled(browser, frame, query.queryId)

        log(browser, query) { decryptString(-1385352840, 1385336641, 32988258454639L.toInt()) + e.message }
        return RdCefQueryFailure(-1, e.message)
      }
      finally {
        synchronized(pendingQueries) {
          pendingQueries.remove(handler, callback)
        }
      }
      log(browser, query) { decryptString(-1844838265, -1844829386, 29745098685839L.toInt()) + response }
      return response
    }

    // No handler accepted the query, including when the list is empty: failure with code -1 and no
    // message.
    log(browser, query) { decryptString(-231497346, -231491267, 15534665227383L.toInt()) }
    return RdCefQueryFailure(-1, null)
  }

  // The message is built in a lambda, so its text, including string decoding, is produced only
  // when debug logging is on.
  private fun log(browser: CefBrowser, query: RdCefQuery, messageProvider: () -> String) {
    if (!LOG.isDebugEnabled)
      return

    val id = browser.identifier
    val queryId = query.queryId

    val message = messageProvider()

    LOG.debug(decryptString(-792954570, -792957182, 92993838908454L.toInt()) + id +
              decryptString(-792954569, 792982046, 92993838908454L.toInt()) + queryId +
              decryptString(-792954572, 792968852, 92993838908454L.toInt()) + message)
  }

  companion object {
    private val MASKS = intArrayOf(1, 126, 26, 54, 9, 21, 100)

    private val SHIFTS = intArrayOf(
      8, 17, 23, 207, 133, 172, 199, 14, 50, 1,
      123, 227, 84, 52, 166, 249, 242, 184, 62, 80,
      243, 41, 156, 217, 195, 105, 38, 106, 19, 69,
      89, 194, 93, 164, 2, 107, 70, 109, 234, 229,
      97, 72, 63, 77, 205, 224, 94, 79, 16, 232,
      191, 4, 252, 159, 153, 143, 35, 226, 141, 26,
      152, 182, 42, 216, 43, 250, 196, 95, 47, 178,
      167, 27, 56, 192, 223, 251, 198, 64, 29, 165,
      92, 210, 51, 240, 85, 200, 134, 104, 37, 31,
      220, 147, 101, 221, 100, 33, 39, 5, 206, 255,
      253, 68, 155, 174, 34, 171, 108, 3, 204, 66,
      139, 129, 87, 162, 32, 137, 150, 11, 160, 151,
      131, 111, 203, 55, 61, 241, 71, 21, 185, 248,
      113, 103, 201, 12, 157, 49, 173, 149, 116, 146,
      54, 22, 168, 126, 20, 218, 119, 115, 233, 213,
      245, 91, 254, 140, 197, 36, 88, 187, 212, 246,
      82, 58, 75, 228, 142, 90, 175, 25, 179, 138,
      209, 193, 222, 130, 177, 215, 180, 53, 135, 211,
      6, 169, 15, 188, 110, 238, 158, 230, 7, 57,
      181, 208, 136, 121, 183, 59, 96, 124, 83, 74,
      86, 46, 10, 145, 102, 44, 114, 127, 148, 28,
      132, 118, 235, 18, 65, 73, 214, 170, 13, 225,
      154, 117, 239, 231, 0, 24, 67, 98, 112, 122,
      202, 120, 60, 40, 186, 76, 81, 161, 48, 45,
      30, 78, 125, 99, 176, 128, 236, 190, 144, 9,
      244, 163, 247, 189, 219, 237
    )

    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Plaintext cache, filled slot by slot on first request in decryptString.
     */
    private val decryptedStrings = arrayOfNulls<String>(18)

    // Splits the packed blocks into length-prefixed chunks and removes the per-block XOR layer
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(18)
      var count = 0
      for ((data, firstLength, key) in listOf(Triple("", 7, 61), Triple("", 17, 105))) {
        var index = 0
        var length = firstLength
        // The first chunk of a block uses the length from the triple; every later chunk is
        // preceded by one char whose code is its length, and the block ends once the index reaches
        // the end of data.
        while (true) {
          val chars = data.substring(index, index + length).toCharArray()
          for (j in chars.indices) {
            // Each char is XORed with the block key combined with MASKS, which repeats every 7
            // positions, so position 8 uses MASKS[1].
            chars[j] = (chars[j].code xor (key xor MASKS[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          index += length
          if (index >= data.length) break
          length = data[index].code
          index++
        }
      }
      return strings
    }

    // Decodes the string in the selected slot once and caches the result
    private fun decryptString(id: Int, keySeed: Int, salt: Int): String {
      // The caller's id and salt, XORed with a constant and masked to 16 bits, pick the slot;
      // keySeed xor salt gives the key.
      val slot = (id xor salt xor 0x7d18) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the first encoded char selects the shift from SHIFTS.
      val shift = SHIFTS[chars[0].code and 0xff]
      val key = keySeed xor salt
      // Each key byte minus the shift is wrapped into 0..255, so a byte of 10 with a shift of 14
      // gives -4, which becomes 252.
      var evenKey = (key and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((key and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate running keys; after each char its key is rotated right
      // by 3 within a byte and XORed with the decoded char, so every output depends on the earlier
      // chars in its stream.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decryptedStrings[slot] = result
      return result
    }
  }
}
