// Stand-in for the IDE host: maps the items of a collection in concurrent coroutines
package com.intellij.platform.util.coroutines

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun <T, R> Collection<T>.mapConcurrent(action: suspend (T) -> R): List<R> = coroutineScope {
  map { async { action(it) } }.awaitAll()
}
