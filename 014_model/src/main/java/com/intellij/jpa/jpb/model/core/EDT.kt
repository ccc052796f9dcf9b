package com.intellij.jpa.jpb.model.core

import com.intellij.openapi.application.EDT
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** The UI thread's coroutine context. */
val EDT: CoroutineContext get() = Dispatchers.EDT
