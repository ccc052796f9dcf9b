// Stand-in for the IDE host: runs suspending code from blocking code
package com.intellij.openapi.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

fun <T> runBlockingMaybeCancellable(action: suspend CoroutineScope.() -> T): T = runBlocking { action() }

fun <T> runBlockingCancellable(action: suspend CoroutineScope.() -> T): T = runBlocking { action() }
