/*
 * Keeps one connection entry per client id in a concurrent map, and for the given lifetime runs up
 * to two background sweeps over that map. Entries come in through register, which also removes
 * them when the entry's protocol lifetime ends. They leave through closeEntry, which removes them
 * and then disconnects their state on the EDT. A last-seen timestamp on each entry, set by
 * recordLastSeen and cleared by clearEntry, drives both sweeps: the persistent sweep closes
 * entries idle past the idle timeout, and the monitored sweep closes entries over the memory
 * limit. Log texts come from a string table in the companion, decoded on first use and cached.
 */
package com.intellij.platform.split.connection.wire

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.creators.TransportInfo
import com.intellij.platform.split.connection.config.timeouts.ConnectionTimeouts
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.threading.coroutines.launch
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import kotlin.time.toJavaDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.time.delay
import org.jetbrains.annotations.TestOnly

class WireRegistry(
  private val lifetime: Lifetime,
  private val monitored: Boolean = true,
  private val persistent: Boolean = false,
  private val idleTimeout: Duration? = null,
  private val maxLifetime: Duration? = null,
  private val memoryLimit: Long? = null,
) {

  /**
   * Holds at most one entry per ClientId, because register uses putIfAbsent. Lookups, sweeps and
   * removals may run on different threads, so a concurrent map is used. Its iterators tolerate
   * removal while a sweep is running.
   */
  private val entries = ConcurrentHashMap<ClientId, WireEntry>()

  val entryCount: Int get() = entries.size

  /**
   * checkNotNull throws IllegalStateException when idleTimeout is null. Reading this property is
   * therefore a check as well as a value, which the persistent branch of init relies on.
   */
  private val requiredIdleTimeout: Duration
    get() = checkNotNull(idleTimeout) { decodeString(-174716310 - 34978, 174716310 + 31950, 126706004920420L.toInt()) }
  /**
   * Falls back to the configured connection timeout on each read, so a change to that setting is
   * seen the next time this property is read. Both sweep loops use it as their period, not as a
   * per-entry age limit.
   */
  private val maxLifetimeOrDefault: Duration
    get() = maxLifetime ?: ConnectionTimeouts.timeout.value.toJavaDuration()
  /**
   * Falls back to the configured memory value on each read. evictIfOverLimit compares an entry's
   * usedMemory against this value in bytes.
   */
  private val memoryLimitOrDefault: Long
    get() = memoryLimit ?: ConnectionTimeouts.memory.value

  init {
    val key = 48240419523789L.toInt()
    LOG.debug {
      decodeString(653121810 + 27732, 653121810 + 39105, key) + monitored +
      decodeString(653121810 + 27731, 653121810 + 11416, key) + persistent +
      decodeString(653121810 + 27730, 653121810 + 38981, key) + idleTimeout?.let { Formats.formatDuration(it) } +
      decodeString(653121810 + 27729, 653121810 + 21828, key) + maxLifetime?.let { Formats.formatDuration(it) } +
      decodeString(653121810 + 27728, -653121810 - 40367, key) + memoryLimit
    }

    // Only logs when the registry lifetime ends; entries are not closed here.
    lifetime.onTermination {
      LOG.info(decodeString(-1204402230 - 62824, -1204533300 + 61425, 84186858445700L.toInt()))
    }

    if (persistent) {
      // fails early when no idle timeout is configured
      requiredIdleTimeout
      // The cleanup loop wakes every maxLifetimeOrDefault, so an entry is closed at the first tick
      // after its idle timeout passes. For example, with a 10 minute idle timeout and a 30 minute
      // period, it closes between 10 and 40 minutes after it was last seen.
      lifetime.launch(Dispatchers.IO) {
        scheduleCleanup(lifetime, maxLifetimeOrDefault)
      }
    }
    if (monitored) {
      // Runs independently of the persistent sweep, so a registry can have both loops, one loop,
      // or none.
      lifetime.launch(Dispatchers.IO) {
        scheduleEviction(lifetime, maxLifetimeOrDefault)
      }
    }
  }

  fun containsClient(clientId: ClientId): Boolean {
    val key = 123786167219034L.toInt()
    val contains = entries.containsKey(clientId)
    LOG.info(decodeString(-914737530 - 15245, 914737530 + 43195, key) + clientId.value +
             decodeString(-914737530 - 15244, -914737530 - 16098, key) + contains)
    return contains
  }

  /**
   * Throws IllegalStateException when the client has no entry. disconnect and isExpiredById
   * inherit that behaviour; callers that may hit a missing id should use findWireEntry or
   * tryDisconnect.
   */
  fun getWireEntry(clientId: ClientId): WireEntry {
    val key = 26830047088347L.toInt()
    return findWireEntry(clientId) ?: throw IllegalStateException(
      decodeString(613538670 + 44047, 613669740 - 60180, key) + clientId.value +
      decodeString(613538670 + 44046, -613538670 - 45754, key))
  }

  fun findWireEntry(clientId: ClientId): WireEntry? {
    val key = 30745779907623L.toInt()
    val clientSession = entries[clientId]

    LOG.info(decodeString(1890946890 + 5689, -1890946890 - 4856, key) + clientId.value +
             decodeString(1890946890 + 5688, 1890946890 - 518, key) + clientSession)

    return clientSession
  }

  fun filterEntries(filter: (ClientId, WireEntry) -> Boolean): List<WireEntry> {
    // ConcurrentHashMap.filter builds a new map from a snapshot of the entries. The result does
    // not track later registrations or removals, and mapNotNull drops nothing, because the map
    // holds no null values.
    return entries.filter { (clientId, wireEntry) -> filter(clientId, wireEntry) }.mapNotNull { it.value }
  }

  /**
   * Returns null in two cases: no entry is registered for the client, or the entry's current state
   * reports no transportInfo. The second case logs the state name.
   */
  fun findSession(clientId: ClientId): TransportInfo? {
    val key = 140494943430928L.toInt()
    LOG.info(decodeString(2026735410 + 6521, 2026735410 + 1751, key) + clientId.value)
    val wireEntry = findWireEntry(clientId)
    if (wireEntry == null) {
      LOG.info(decodeString(2026735410 + 6518, -2026735410 - 606, key) + clientId.value +
               decodeString(2026735410 + 6519, 2026735410 + 8856, key))
      return null
    }

    val transportInfo = wireEntry.state().state().transportInfo()

    if (transportInfo == null) {
      LOG.info(decodeString(2026735410 + 6524, 2026735410 + 11889, key) + wireEntry.state().state().name)
      return null
    }

    LOG.info(decodeString(2026735410 + 6525, -2026735410 - 7062, key) + clientId.value)
    return transportInfo
  }

  fun getOrCreateWireEntry(clientId: ClientId, creator: () -> WireEntry): WireEntry {
    // The lookup and the creation are separate steps. If another caller registers the same id in
    // between, register throws IllegalStateException for this one. creator is called only on a
    // miss.
    return findWireEntry(clientId) ?: creator().also { register(clientId, it) }
  }

  fun getAllWireEntries(): List<WireEntry> {
    return entries.values.toList()
  }

  fun register(clientId: ClientId, wireEntry: WireEntry) {
    val key = 2079649616743L.toInt()
    val state = wireEntry.state().state().id
    LOG.info(decodeString(-885377850 - 55794, -885377850 - 48377, key) + state +
             decodeString(-885377850 - 55791, 885508920 - 64985, key) + clientId.value +
             decodeString(-885377850 - 55792, 885377850 + 54208, key))

    // bracketIfAlive runs the first block only while the protocol lifetime is alive, and runs the
    // second block when that lifetime terminates. An entry whose protocol has already ended is
    // therefore never added to the map.
    wireEntry.state().protocol().lifetime.bracketIfAlive(
      {
        val existing = entries.putIfAbsent(clientId, wireEntry)
        // A second registration for the same client is rejected rather than replacing the first.
        // The exception names the existing entry's state id.
        if (existing != null) {
          val lambdaKey = 103158069458024L.toInt()
          throw IllegalStateException(
            decodeString(-1544922090 + 8569, -1544922090 - 4300, lambdaKey) + clientId.value +
            decodeString(-1544922090 + 8566, 1544922090 - 7338, lambdaKey) + existing.state().state().id +
            decodeString(-1544922090 + 8567, -1544922090 - 18675, lambdaKey))
        }
      },
      {
        val lambdaKey = 124055690720285L.toInt()
        // Removes by client id when the protocol lifetime ends. An entry already removed by
        // closeEntry makes this a no-op.
        entries.remove(clientId)
        LOG.info(decodeString(144701280 - 47525, 144701280 - 44226, lambdaKey) + clientId.value +
                 decodeString(144701280 - 47481, 144701280 - 31153, lambdaKey))
      }
    )

    LOG.info(decodeString(-885377850 - 55797, 885377850 + 62144, key) + state +
             decodeString(-885377850 - 55798, -885508920 + 57745, key) + clientId.value +
             decodeString(-885377850 - 55795, -885508920 + 52323, key))
  }

  fun disconnect(id: ClientId) {
    LOG.info(decodeString(121895100 - 34455, 121895100 - 41124, 78305721908112L.toInt()) + id.value)
    // Unlike tryDisconnect, this throws when no entry is registered for id.
    val connection = getWireEntry(id)
    closeEntry(connection)
  }

  private fun closeEntry(entry: WireEntry) {
    val key = 14620607219306L.toInt()
    val state = entry.state()
    // Removal happens before the disconnect is launched, so lookups stop seeing the entry at once.
    // removed may be null if another path has already taken the entry out, and it is passed on as
    // is.
    val removed = entries.remove(state.state().clientId)
    LOG.info(decodeString(-538566630 - 4154, -538566630 + 8241, key) + state.state().id +
             decodeString(-538566630 - 4153, -538566630 + 8533, key) + entry.state().state().clientId.value)

    // state.disconnect runs on the EDT under any modality, so a modal dialog does not hold it
    // back. It is started in the registry's lifetime, not in the entry's.
    lifetime.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      state.disconnect(removed)
    }
  }

  fun tryDisconnect(clientId: ClientId) {
    val key = 127484966261381L.toInt()
    LOG.info(decodeString(-1747032030 + 62186, -1747032030 + 43460, key) + clientId.value)
    val connection = findWireEntry(clientId)
    LOG.info(decodeString(-1747032030 + 62209, -1747032030 + 50148, key) + clientId.value +
             decodeString(-1747032030 + 62185, 1746900960 + 62230, key) + (connection != null))
    if (connection != null) {
      closeEntry(connection)
    }
  }

  fun updateLastSeen(id: ClientId) {
    val key = 126628187620303L.toInt()
    LOG.info(decodeString(333179940 - 8676, 333179940 - 5411, key) + id.value +
             decodeString(333179940 - 8673, 333179940 - 20042, key))
    val entry = findWireEntry(id)
    if (entry == null) {
      LOG.info(decodeString(333179940 - 8635, 333179940 - 11992, key) + id.value +
               decodeString(333179940 - 8674, -333179940 - 4780, key))
      return
    }
    recordLastSeen(entry)
  }

  fun disconnectIfPresent(id: ClientId) {
    // Only clears the entry's last-seen timestamp through clearEntry. The entry stays registered
    // and is not disconnected.
    findWireEntry(id)?.also { clearEntry(it) }
  }

  fun clearEntry(entry: WireEntry) {
    val key = 58528069580301L.toInt()
    LOG.info(decodeString(-550231860 + 24253, 550231860 - 16844, key) + entry.state().state().id +
             decodeString(-550231860 + 24272, 550231860 - 19286, key))
    // A null last-seen exempts the entry from both sweeps: isExpired returns false and
    // evictIfOverLimit skips it, until recordLastSeen sets a time again.
    entry.setLastSeen(null)
  }

  private fun isExpiredById(id: ClientId): Boolean {
    return isExpired(getWireEntry(id))
  }

  @TestOnly
  fun isExpiredForTest(clientId: ClientId): Boolean = isExpiredById(clientId)

  private fun isExpired(entry: WireEntry): Boolean {
    val key = 68450808818909L.toInt()
    val state = entry.state().state().id
    LOG.debug {
      decodeString(-1915063770 + 62259, 1914932700 + 63964, key) + state +
      decodeString(-1915063770 + 62245, -1915063770 + 63731, key)
    }
    // Without an idle timeout, nothing ever expires, even though the monitored sweep may still be
    // running.
    if (idleTimeout == null) {
      LOG.debug {
        decodeString(-1915063770 + 62259, 1914932700 + 63964, key) + state +
        decodeString(-1915063770 + 62244, -1915063770 + 59717, key)
      }
      return false
    }
    val lastChecked = entry.lastSeen()

    if (lastChecked == null) {
      LOG.info(decodeString(-1915063770 + 62259, 1914932700 + 63964, key) + state +
               decodeString(-1915063770 + 62243, 1915063770 - 37441, key))
      return false
    }

    // Worked example: lastSeen 1_000_000 ms and a 60 s timeout give an expiration of 1_060_000 ms.
    // At now = 1_060_000 the entry is expired, because the check is inclusive.
    val expirationTime = lastChecked + requiredIdleTimeout.toMillis()
    val now = System.currentTimeMillis()

    return if (now >= expirationTime) {
      LOG.info(decodeString(-1915063770 + 62259, 1914932700 + 63964, key) + state +
               decodeString(-1915063770 + 62223, 1915063770 - 50908, key) + entry)
      true
    }
    else {
      // Integer division: 30_500 ms left gives timeLeft 30 and minutesLeft 0. These values are
      // only logged.
      val timeLeft = (expirationTime - now) / 1000
      val minutesLeft = timeLeft / 60
      LOG.debug {
        decodeString(-1915063770 + 62259, 1914932700 + 63964, key) + state +
        decodeString(-1915063770 + 62242, -1915063770 + 47080, key) + timeLeft +
        decodeString(-1915063770 + 62225, 1915063770 - 63814, key) + minutesLeft +
        decodeString(-1915063770 + 62224, 1915063770 - 48709, key)
      }
      false
    }
  }

  fun recordLastSeen(entry: WireEntry) {
    val key = 57594235094346L.toInt()
    // Wall-clock milliseconds, compared later against System.currentTimeMillis in isExpired. The
    // zoned formatting only serves the log line.
    val now = System.currentTimeMillis()
    val state = entry.state().state().id
    val formatted = timeFormatter.withZone(ZoneId.systemDefault()).format(Instant.ofEpochMilli(now))
    LOG.info(decodeString(1276359660 - 42787, -1276359660 + 25632, key) + state +
             decodeString(1276359660 - 42786, -1276359660 + 33985, key) + formatted +
             decodeString(1276359660 - 42785, -1276359660 + 31539, key) + now)
    entry.setLastSeen(now)
  }

  private fun cleanupIfStale(entry: WireEntry) {
    val key = 39481347412883L.toInt()
    val state = entry.state().state().id
    LOG.debug {
      decodeString(-2007992400 - 56731, -2007992400 - 32301, key) + state +
      decodeString(-2007992400 - 56732, 2007992400 + 59802, key)
    }
    // The idle-timeout and last-seen rules all live in isExpired; this method adds the close on
    // top.
    if (!isExpired(entry)) {
      LOG.debug {
        decodeString(-2007992400 - 56729, 2007992400 + 61606, key) + state +
        decodeString(-2007992400 - 56730, 2007992400 + 33308, key)
      }
      return
    }
    // requiredIdleTimeout cannot throw here, because isExpired has already returned true, and it
    // only does that when idleTimeout is set.
    LOG.info(decodeString(-2007992400 - 56729, 2007992400 + 61606, key) + state +
             decodeString(-2007992400 - 56743, 2007992400 + 31317, key) + Formats.formatDuration(requiredIdleTimeout) +
             decodeString(-2007992400 - 56744, -2007992400 - 60415, key))
    closeEntry(entry)
  }

  fun cleanupStaleEntries() {
    LOG.debug { decodeString(1022083860 + 4180, 1022083860 + 7229, 64247393704698L.toInt()) + entries.size }
    // Each expired entry is closed while iteration continues. The concurrent map allows removal
    // during the loop, and entries registered meanwhile may or may not be visited.
    entries.values.forEach { cleanupIfStale(it) }
  }

  private fun evictOversized() {
    LOG.debug { decodeString(2067498180 + 36059, 2067498180 + 40124, 23757691525135L.toInt()) + entries.size }
    // Same traversal as cleanupStaleEntries, but each entry is judged by memory instead of idle
    // time.
    entries.values.forEach { evictIfOverLimit(it) }
  }

  private fun evictIfOverLimit(entry: WireEntry) {
    val key = 44868134770035L.toInt()
    val state = entry.state().state().id
    LOG.debug {
      decodeString(1388555580 - 4165, -1388555580 + 11090, key) + state +
      decodeString(1388555580 - 4177, 1388555580 + 15118, key)
    }
    // Entries with no last-seen time, for example after clearEntry, are never evicted for memory.
    if (entry.lastSeen() == null) {
      LOG.debug {
        decodeString(1388555580 - 4165, -1388555580 + 11090, key) + state +
        decodeString(1388555580 - 4178, -1388555580 - 21090, key)
      }
      return
    }

    val usedMemory = entry.state().state().usedMemory
    // The limit is inclusive. With a 512 MiB limit (536_870_912 bytes), an entry at exactly that
    // size is kept, and one at 600 MiB is closed.
    if (usedMemory <= memoryLimitOrDefault) {
      LOG.debug {
        decodeString(1388555580 - 4165, -1388555580 + 11090, key) + state +
        decodeString(1388555580 - 4175, -1388555580 - 1359, key) + formatBytes(usedMemory) +
        decodeString(1388555580 - 4176, -1388555580 - 15759, key) + formatBytes(memoryLimitOrDefault)
      }
      return
    }

    LOG.info(decodeString(1388555580 - 4165, -1388555580 + 11090, key) + state +
             decodeString(1388555580 - 4173, -1388555580 - 1083, key) + formatBytes(usedMemory) +
             decodeString(1388555580 - 4174, 1388555580 + 3258, key) + formatBytes(memoryLimitOrDefault))
    closeEntry(entry)
  }

  private fun formatBytes(bytesSize: Long): String {
    val key = 3985758951934L.toInt()
    // Truncates: 1_572_864 bytes is 1.5 MiB and is shown as 1.
    val mb = toMegabytes(bytesSize)

    return "$bytesSize${decodeString(-29359680 + 36446, 29359680 - 54256, key)}$mb${decodeString(-29359680 + 36447, 29359680 - 34974, key)}"
  }

  private fun toMegabytes(bytes: Long): Long = bytes / 1024L / 1024L

  private suspend fun scheduleEviction(lifetime: Lifetime, delay: Duration = maxLifetimeOrDefault) {
    // The default delay is not used here, because init always passes maxLifetimeOrDefault.
    runPeriodically(lifetime, delay, decodeString(961922730 + 4598, 961922730 - 1779, 103507749917006L.toInt())) { evictOversized() }
  }

  private suspend fun scheduleCleanup(lifetime: Lifetime, delay: Duration = maxLifetimeOrDefault) {
    runPeriodically(lifetime, delay, decodeString(-569630220 - 4967, -569630220 - 8478, 117798637635428L.toInt())) { cleanupStaleEntries() }
  }

  private suspend fun runPeriodically(lifetime: Lifetime, delay: Duration, moniker: String, action: () -> Unit) {
    val key = 137575960178208L.toInt()
    LOG.info(decodeString(432268860 + 403, -432268860 + 10644, key) + moniker +
             decodeString(432268860 + 400, 432268860 + 5549, key) + delay)
    // The action runs immediately, then once per delay. The loop ends when the lifetime terminates
    // or the coroutine is cancelled; delay is itself cancellable.
    while (lifetime.isAlive && coroutineContext.isActive) {
      try {
        action()
      }
      catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation stops the loop instead of being logged as an
        // error.
        throw e
      }
      catch (e: Throwable) {
        // Any other failure is logged and the loop carries on, so one bad sweep does not stop
        // later sweeps.
        LOG.error(decodeString(432268860 + 401, 432268860 + 1635, key) + moniker +
                  decodeString(432268860 + 390, -432268860 - 873, key) + e.message, e)
      }
      delay(delay)
    }
  }

  companion object {
    /**
     * Fields in the companion are initialized in order. keyTable, encodedStrings and
     * decodedStrings must come before timeFormatter, because its initializer already calls
     * decodeString.
     */
    private val LOG = logger<WireRegistry>()

    // Offsets for the string decoder, selected by the first character of each packed string
    private val keyTable = intArrayOf(
      241, 175, 26, 54, 39, 22, 44, 30, 72, 24, 220, 205, 69, 123, 99, 160,
      100, 155, 251, 192, 79, 136, 149, 188, 169, 130, 108, 189, 233, 162, 199, 129,
      45, 240, 104, 7, 196, 139, 237, 85, 253, 172, 80, 202, 133, 43, 78, 63,
      84, 227, 58, 17, 161, 60, 53, 88, 31, 238, 147, 112, 114, 9, 89, 207,
      77, 110, 206, 153, 59, 215, 106, 208, 234, 16, 218, 184, 254, 216, 200, 87,
      15, 252, 159, 64, 212, 28, 228, 210, 124, 105, 40, 82, 29, 86, 118, 25,
      214, 248, 235, 35, 176, 120, 156, 46, 191, 95, 204, 185, 14, 113, 90, 71,
      11, 173, 167, 194, 41, 74, 4, 83, 23, 57, 111, 93, 203, 222, 247, 195,
      217, 179, 230, 224, 37, 42, 107, 145, 181, 81, 137, 174, 170, 143, 98, 5,
      96, 75, 226, 101, 92, 27, 146, 97, 163, 148, 152, 219, 33, 197, 6, 48,
      36, 177, 157, 12, 55, 56, 144, 255, 246, 102, 190, 165, 65, 94, 182, 250,
      51, 19, 134, 180, 8, 239, 117, 198, 223, 232, 66, 116, 121, 61, 244, 2,
      131, 68, 213, 128, 119, 245, 49, 62, 138, 21, 50, 187, 20, 91, 103, 211,
      34, 209, 201, 52, 127, 242, 76, 1, 125, 47, 231, 168, 32, 166, 151, 126,
      171, 164, 158, 67, 186, 10, 178, 70, 3, 150, 142, 132, 141, 122, 109, 13,
      18, 221, 0, 73, 243, 249, 193, 115, 38, 183, 154, 229, 140, 135, 236, 225,
    )
    /**
     * Filled once by unpackStrings. decodeString reads a slot here on every cache miss, and a slot
     * left null would fail at its non-null assertion.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Cache of decoded texts, indexed like encodedStrings. Plain array writes mean two threads may
     * both decode the same slot, each storing an equal interned string.
     */
    private val decodedStrings = arrayOfNulls<String>(82)
    private val timeFormatter: DateTimeFormatter =
      DateTimeFormatter.ofPattern(decodeString(668719140 - 25774, 668719140 - 47995, 858324793997L.toInt()))

    // Splits two packed blobs of length-prefixed chunks into the string table, unmasking each chunk
    private fun unpackStrings(): Array<String?> {
      val result = arrayOfNulls<String>(82)
      var count = 0
      var blob = ""
      var length = blob.length
      var chunkLength = 8
      var position = -1
      var key = 13
      var lastBlob = false
      while (true) {
        // position starts at -1 and is pre-incremented, which skips the length character before
        // each chunk. For the first chunk it lands on index 0.
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
          val mask = when (index % 7) {
            0 -> 5
            1 -> 94
            2 -> 127
            3 -> 64
            4 -> 96
            5 -> 52
            else -> 69
          }
          // Each character is XORed with the blob key combined with a mask that cycles through
          // seven values by character index, so characters 0 and 7 share a mask.
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
        }
        result[count++] = String(chars).intern()
        position += chunkLength
        // Continues while a length character remains in the current blob. Otherwise the loop
        // switches once to the second blob with its own key, and stops after that blob is
        // finished.
        if (position < length) {
          chunkLength = blob[position].code
          continue
        }
        if (lastBlob) break
        blob = ""
        length = blob.length
        chunkLength = 26
        position = -1
        key = 87
        lastBlob = true
      }
      return result
    }

    // Decodes one entry of the string table and caches the result
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // id and key together select the table slot. Only the low 16 bits of the XOR are kept as the
      // index, which must fall within the 82 slots.
      val index = (id xor key xor 0xffff89aa.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The first stored character, masked to a byte, picks an offset from keyTable. That offset
      // shifts both starting key bytes.
      val offset = keyTable[chars[0].code and 0xff]
      val mixed = seed xor key
      // The low and high bytes of seed xor key, minus the offset and wrapped into 0..255. For
      // example, byte 10 with offset 20 gives -10, which becomes 246.
      var low = (mixed and 0xff) - offset
      if (low < 0) low += 256
      var high = ((mixed and 0xffff) ushr 8) - offset
      if (high < 0) high += 256
      for (i in chars.indices) {
        // Even positions use the low key byte and odd positions the high one. Each byte evolves
        // independently of the other.
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor low).toChar()
          // The key byte is rotated right by 3 within 8 bits, then XORed with the character just
          // decoded. Each output character therefore depends on all earlier ones in its lane; for
          // example, 1 rotates to 32.
          low = (((low ushr 3) or (low shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor high).toChar()
          high = (((high ushr 3) or (high shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // Later calls for the same slot return this cached string, whatever seed and key they pass.
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
