// Stand-in for the IDE host: cancels a job when a disposable is disposed.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.Job

fun Job.cancelOnDispose(disposable: Disposable) {
  Disposer.register(disposable, Disposable { cancel() })
}
