// Stand-in for the IDE host: the backend's managed caches as the frontend reaches them (kept in memory here)
package com.intellij.platform.managed.cache

import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

interface RemoteManagedCacheApi {
  /** Creates the cache (if needed) and gives the entries it holds now. */
  suspend fun createCacheAndProvideEntries(cacheId: CacheId, buildParams: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>>

  /** Stores [value] under [key]; a null value removes the key. */
  suspend fun put(cacheId: CacheId, key: ByteArray, value: ByteArray?)

  suspend fun get(cacheId: CacheId, key: ByteArray): ByteArray?

  companion object {
    private val instance: RemoteManagedCacheApi = InMemoryRemoteManagedCacheApi()

    suspend fun getInstance(): RemoteManagedCacheApi = instance
  }
}

private class InMemoryRemoteManagedCacheApi : RemoteManagedCacheApi {
  private val caches = ConcurrentHashMap<CacheId, ConcurrentHashMap<ByteBuffer, ByteArray>>()

  private fun cache(cacheId: CacheId) = caches.computeIfAbsent(cacheId) { ConcurrentHashMap() }

  override suspend fun createCacheAndProvideEntries(cacheId: CacheId, buildParams: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>> =
    cache(cacheId).entries.map { (key, value) -> key.array().copyOf() to value }.asFlow()

  override suspend fun put(cacheId: CacheId, key: ByteArray, value: ByteArray?) {
    val buffer = ByteBuffer.wrap(key.copyOf())
    if (value == null) cache(cacheId).remove(buffer) else cache(cacheId)[buffer] = value
  }

  override suspend fun get(cacheId: CacheId, key: ByteArray): ByteArray? = cache(cacheId)[ByteBuffer.wrap(key)]
}
