// Stand-in for the IDE host: rd coroutine helper awaiting a state's next value that matches
package com.jetbrains.rd.util.threading.coroutines

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

/** Suspends until the flow holds a value that satisfies [condition], and returns it. */
suspend fun <T> StateFlow<T>.nextValue(condition: (T) -> Boolean): T = first(condition)
