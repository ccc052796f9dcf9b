// Stand-in for the IDE host: starts a child coroutine of a scope on the UI thread
package com.intellij.openapi.rd.util

import com.intellij.openapi.application.EDT
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.launchChildOnUi(action: suspend CoroutineScope.() -> Unit): Job =
  launch(Dispatchers.EDT, block = action)
