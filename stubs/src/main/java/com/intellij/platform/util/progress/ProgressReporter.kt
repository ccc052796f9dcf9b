// Stand-in for the IDE host: reports progress of a known number of items (the stand-in shows no progress)
package com.intellij.platform.util.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class ProgressReporter {
  suspend fun <T> itemStep(text: String?, action: suspend CoroutineScope.() -> T): T = coroutineScope(action)
}
