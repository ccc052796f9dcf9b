package com.jetbrains.thinclient.util

import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import com.jetbrains.thinclient.util.managedCache.InMemoryPersistentManagedCache
import java.io.DataInput
import java.io.DataOutput
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class LocalRemoteCacheTest {
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  @AfterEach
  fun tearDown() {
    scope.cancel()
  }

  /** The remote side as bytes, compared by content. */
  private class BytesCache : ManagedCache<ByteArray, ByteArray> {
    val map = ConcurrentHashMap<ByteBuffer, ByteArray>()
    override suspend fun put(key: ByteArray, value: ByteArray) { map[ByteBuffer.wrap(key)] = value }
    override suspend fun get(key: ByteArray): ByteArray? = map[ByteBuffer.wrap(key)]
    override suspend fun remove(key: ByteArray) { map.remove(ByteBuffer.wrap(key)) }
    override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> = map.entries.map { it.key.array() to it.value }.asFlow()
  }

  private object StringExternalizer : DataExternalizer<String> {
    override fun save(out: DataOutput, value: String) = out.writeUTF(value)
    override fun read(`in`: DataInput): String = `in`.readUTF()
  }

  private object IntExternalizer : DataExternalizer<Int> {
    override fun save(out: DataOutput, value: Int) = out.writeInt(value)
    override fun read(`in`: DataInput): Int = `in`.readInt()
  }

  private fun bytes(value: String): ByteArray = java.io.ByteArrayOutputStream().also { StringExternalizer.save(java.io.DataOutputStream(it), value) }.toByteArray()
  private fun bytes(value: Int): ByteArray = ByteBuffer.allocate(4).putInt(value).array()

  @Test
  fun `writes go to both caches and reads fall back to the remote one`() = runBlocking {
    val local = InMemoryPersistentManagedCache<String, Int>(scope)
    val remote = BytesCache()
    // the initial copy from the remote cache runs at once, before anything below
    val cache = LocalRemoteCache(local, remote, StringExternalizer, IntExternalizer, CoroutineScope(Dispatchers.Unconfined))

    cache.put("one", 1)
    assertEquals(1, local.get("one"))
    assertEquals(1, ByteBuffer.wrap(remote.get(bytes("one"))!!).int)

    remote.put(bytes("two"), bytes(2))
    assertEquals(2, cache.get("two"))
    assertNull(local.get("two"))

    cache.remove("one")
    assertNull(cache.get("one"))
    assertNull(remote.get(bytes("one")))
    assertEquals(listOf<Pair<String, Int>>(), cache.entries().toList())
  }

  @Test
  fun `remote entries are copied into the local cache unless it has the key`() = runBlocking {
    val local = InMemoryPersistentManagedCache<String, Int>(scope)
    local.put("kept", 10)
    val remote = BytesCache()
    remote.put(bytes("kept"), bytes(99))
    remote.put(bytes("copied"), bytes(5))

    val cache = LocalRemoteCache(local, remote, StringExternalizer, IntExternalizer, scope)
    withTimeout(5_000) {
      while (local.get("copied") == null) delay(20)
    }

    assertEquals(5, cache.get("copied"))
    assertEquals(10, cache.get("kept"))
    assertEquals(setOf("kept" to 10, "copied" to 5), cache.entries().toList().toSet())
  }
}
