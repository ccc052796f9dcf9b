// Stand-in for the IDE host: runs a task under modal progress, blocking the calling thread
package com.intellij.platform.ide.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

fun <T> runWithModalProgressBlocking(owner: ModalTaskOwner, title: String, action: suspend CoroutineScope.() -> T): T =
  runBlocking { action() }
