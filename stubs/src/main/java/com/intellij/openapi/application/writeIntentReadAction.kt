// Stand-in for the IDE host: runs code under the write-intent lock (the stand-in's read lock)
package com.intellij.openapi.application

suspend fun <T> writeIntentReadAction(action: () -> T): T = ApplicationManager.getApplication().runReadAction<T> { action() }
