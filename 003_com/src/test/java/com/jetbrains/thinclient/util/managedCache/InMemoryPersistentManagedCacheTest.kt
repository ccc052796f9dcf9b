package com.jetbrains.thinclient.util.managedCache

import com.intellij.openapi.util.LowMemoryWatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class InMemoryPersistentManagedCacheTest {
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  @AfterEach
  fun tearDown() {
    scope.cancel()
  }

  @Test
  fun `put, get, remove and entries`() = runBlocking {
    val cache = InMemoryPersistentManagedCache<String, Int>(scope)
    cache.put("a", 1)
    cache.put("b", 2)
    cache.put("a", 3)
    cache.remove("b")

    assertEquals(3, cache.get("a"))
    assertNull(cache.get("b"))
    assertEquals(listOf("a" to 3), cache.entries().toList())
  }

  @Test
  fun `the least recently used entry goes first when the bound is passed`() = runBlocking {
    val cache = InMemoryPersistentManagedCache<Int, String>(scope)
    repeat(LRUCache.DEFAULT_MAX_SIZE) { cache.put(it, "v$it") }
    cache.get(0)
    cache.put(LRUCache.DEFAULT_MAX_SIZE, "new")

    assertEquals("v0", cache.get(0))
    assertNull(cache.get(1))
    assertEquals(LRUCache.DEFAULT_MAX_SIZE, cache.entries().toList().size)
  }

  @Test
  fun `low memory clears the cache after the debounce`() = runBlocking {
    val cache = InMemoryPersistentManagedCache<String, String>(scope)
    cache.put("k", "v")
    delay(50) // let the clearing collector start

    LowMemoryWatcher.onLowMemorySignalReceived(true)
    assertEquals("v", cache.get("k"))

    withTimeout(5_000) {
      while (cache.get("k") != null) delay(20)
    }
    assertEquals(emptyList<Pair<String, String>>(), cache.entries().toList())
  }

  @Test
  fun `entries can be read while other coroutines change the cache`() = runBlocking {
    val cache = InMemoryPersistentManagedCache<Int, Int>(scope)
    repeat(LRUCache.DEFAULT_MAX_SIZE) { cache.put(it, it) }
    val writer = scope.launch { repeat(100_000) { cache.put(it % 2048, it) } }
    while (writer.isActive) cache.entries().toList()
    writer.join()
  }
}
