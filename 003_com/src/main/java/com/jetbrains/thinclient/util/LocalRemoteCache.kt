package com.jetbrains.thinclient.util

import com.intellij.ide.activation.AppState
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Cache [ManagedCache] that combines local and remote cache and automatically syncs between them
 *
 * [localCache] cache API is delegated to the provided [localCache]
 * [remoteCache] cache API is delegated to the provided [remoteCache]
 * [keySerializer] and [valueSerializer] used to serialize the data for [remoteCache]
 * [coroutineScope] used to write from the remote cache to the local cache
 */
internal class LocalRemoteCache<K, V>(
  private val localCache: ManagedCache<K, V>,
  private val remoteCache: ManagedCache<ByteArray, ByteArray>,
  private val keySerializer: DataExternalizer<K>,
  private val valueSerializer: DataExternalizer<V>,
  coroutineScope: CoroutineScope,
): ManagedCache<K, V> {
  companion object{
    private var state :IntArray? = null
    fun setState(state: IntArray?) {
      this.state = state
    }
    fun getState(): IntArray? {
      return state
    }
  }

  init {
    coroutineScope.launch {
      remoteCache.entries().collect(
        { (k, v) ->
          val key = keyFromBytes(k)
          val value = valueFromBytes(v)
          if (localCache.get(key) == null) {
            localCache.put(key, value)
          }
        }
      )
    }
    if (!AppState.isActive()){
      setState(IntArray(1))
    }
  }

  override suspend fun entries(): Flow<Pair<K, V>> {
    return localCache.entries()
  }

  override suspend fun put(key: K, value: V) {
    localCache.put(key, value)
    remoteCache.put(toBytes(key), valueToBytes(value))
  }

  override suspend fun get(key: K): V? {
    return localCache.get(key) ?: remoteCache.get(toBytes(key))?.let { valueFromBytes(it) }
  }

  override suspend fun remove(key: K) {
    localCache.remove(key)
    remoteCache.remove(toBytes(key))
  }

  private fun toBytes(key: K): ByteArray {
    return getBytes(key, keySerializer)
  }

  private fun keyFromBytes(bytes: ByteArray): K {
    return keySerializer.read(DataInputStream(ByteArrayInputStream(bytes)))
  }

  private fun valueFromBytes(bytes: ByteArray): V {
    return valueSerializer.read(DataInputStream(ByteArrayInputStream(bytes)))
  }

  private fun valueToBytes(value: V): ByteArray {
    return getBytes(value, valueSerializer)
  }

  private fun <T: Any?> getBytes(data: T, serializer: DataExternalizer<T>): ByteArray {
    val outStream = ByteArrayOutputStream()
    serializer.save(DataOutputStream(outStream), data)
    return outStream.toByteArray()
  }
}
