// Stand-in for the IDE host: coroutine helpers of the application (the EDT dispatcher is Swing's).
package com.intellij.openapi.application

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

@Suppress("UnusedReceiverParameter")
val Dispatchers.EDT: CoroutineContext
  get() = Dispatchers.Swing

private class ModalityElement(val state: ModalityState) : AbstractCoroutineContextElement(Key) {
  companion object Key : CoroutineContext.Key<ModalityElement>
}

fun ModalityState.asContextElement(): CoroutineContext = ModalityElement(this)

suspend fun <T> readAction(action: () -> T): T = ApplicationManager.getApplication().runReadAction<T> { action() }
