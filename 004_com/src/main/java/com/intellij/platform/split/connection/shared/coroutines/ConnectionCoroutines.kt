package com.intellij.platform.split.connection.shared.coroutines

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.service
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/** Application service: the scope connection work runs in, cancelled when the application ends. */
class ConnectionCoroutines : Disposable {
  private val scope = CoroutineScope(SupervisorJob())

  fun getScope(): CoroutineScope = scope

  override fun dispose() {
    scope.cancel()
  }

  companion object {
    @JvmStatic
    fun getInstance(): ConnectionCoroutines = service()

    /** Connection work blocks on sockets: it runs on the IO dispatcher. */
    @JvmStatic
    fun getContext(): CoroutineContext = Dispatchers.IO
  }
}
