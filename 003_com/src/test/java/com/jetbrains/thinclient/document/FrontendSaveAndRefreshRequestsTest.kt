package com.jetbrains.thinclient.document

import com.intellij.ide.SaveAndSyncHandler
import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.ide.model.RdRefreshRequest
import com.jetbrains.rd.ide.model.RdSaveAllRequest
import com.jetbrains.rd.ide.model.RdSaveSettingsRequest
import com.jetbrains.rdclient.client.FrontendSessions
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.document.listeners.FrontendSaveAndSyncHandlerListenerBeforeRefresh2
import com.jetbrains.thinclient.document.requests.FrontendSaveAllRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class FrontendSaveAndRefreshRequestsTest {
  private val session = ClientAppSessionImpl(ClientId.localId, ClientKind.LOCAL)
  private val executor = FrontendAsyncRequestExecutor.getInstance(session)

  /** The registered listener sends its request from a coroutine: waits for it. */
  private fun sentRequest() = runBlocking {
    withTimeout(5_000) {
      var request = executor.pollQueuedRequest()
      while (request == null) {
        delay(10)
        request = executor.pollQueuedRequest()
      }
      request
    }
  }

  @AfterEach
  fun tearDown() {
    FrontendSessions.appSession = null
  }

  @Test
  fun `before refresh the frontend asks the backend to refresh`() {
    FrontendSessions.appSession = session
    SaveAndSyncHandler.getInstance().refreshOpenFiles()

    assertInstanceOf(RdRefreshRequest::class.java, sentRequest().model)
    assertNull(executor.pollQueuedRequest())
  }

  @Test
  fun `before save the frontend asks the backend to save its settings`() {
    FrontendSessions.appSession = session
    val project = ProjectImpl("save", "/tmp/save")
    try {
      SaveAndSyncHandler.getInstance().scheduleSave(SaveAndSyncHandler.SaveTask(project, true), true)
    }
    finally {
      Disposer.dispose(project)
    }

    val model = assertInstanceOf(RdSaveSettingsRequest::class.java, sentRequest().model)
    assertEquals(true, model.forceSavingAllSettings)
    assertEquals(true, model.forceExecuteImmediately)
  }

  @Test
  fun `save-all request goes out as its rd model`() {
    executor.submitRequest(FrontendSaveAllRequest())
    assertInstanceOf(RdSaveAllRequest::class.java, executor.pollQueuedRequest()!!.model)
  }

  @Test
  fun `nothing is sent while not connected`() = runBlocking {
    FrontendSaveAndSyncHandlerListenerBeforeRefresh2().invokeSuspend()
    assertNull(executor.pollQueuedRequest())
  }
}
