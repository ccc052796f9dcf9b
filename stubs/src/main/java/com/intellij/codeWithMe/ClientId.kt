// Stand-in for the IDE host: id of the client (local or remote) the current code works for
package com.intellij.codeWithMe

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

data class ClientId(val value: String) {
  companion object {
    private val currentId = ThreadLocal<ClientId?>()

    @JvmStatic
    val localId: ClientId = ClientId("Host")

    @JvmStatic
    val current: ClientId get() = currentId.get() ?: localId

    @JvmStatic
    val currentOrNull: ClientId? get() = currentId.get()

    @JvmStatic
    fun <T> withClientId(clientId: ClientId?, action: () -> T): T {
      val old = currentId.get()
      currentId.set(clientId)
      try {
        return action()
      }
      finally {
        currentId.set(old)
      }
    }

    @JvmStatic
    fun coroutineContext(): CoroutineContext = current.asContextElement()

    internal fun swap(clientId: ClientId?): ClientId? = currentId.get().also { currentId.set(clientId) }
  }
}

private class ClientIdElement(val clientId: ClientId) : AbstractCoroutineContextElement(Key), ThreadContextElement<ClientId?> {
  companion object Key : CoroutineContext.Key<ClientIdElement>

  override fun updateThreadContext(context: CoroutineContext): ClientId? = ClientId.swap(clientId)
  override fun restoreThreadContext(context: CoroutineContext, oldState: ClientId?) {
    ClientId.swap(oldState)
  }
}

fun ClientId.asContextElement(): CoroutineContext = ClientIdElement(this)
