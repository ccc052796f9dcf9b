package com.jetbrains.thinclient.connection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes the session's events on to a collector. */
internal class FlowMapper<T>(private val source: Flow<T>) : Flow<T> {
  override suspend fun collect(collector: FlowCollector<T>) = source.collect(collector)
}
