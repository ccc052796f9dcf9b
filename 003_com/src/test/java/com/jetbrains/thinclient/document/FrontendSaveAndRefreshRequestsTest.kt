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
import com.jetbrains.thinclient.document.listeners.FrontendSaveAndSyncHandlerListenerBeforeSave2
import com.jetbrains.thinclient.document.requests.FrontendSaveAllRequest
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class FrontendSaveAndRefreshRequestsTest {
  private val session = ClientAppSessionImpl(ClientId.localId, ClientKind.LOCAL)
  private val executor = FrontendAsyncRequestExecutor.getInstance(session)

  @AfterEach
  fun tearDown() {
    FrontendSessions.appSession = null
  }

  @Test
  fun `before refresh the frontend asks the backend to refresh`() = runBlocking {
    FrontendSessions.appSession = session
    FrontendSaveAndSyncHandlerListenerBeforeRefresh2().invokeSuspend()

    assertInstanceOf(RdRefreshRequest::class.java, executor.pollQueuedRequest()!!.model)
    assertNull(executor.pollQueuedRequest())
  }

  @Test
  fun `before save the frontend asks the backend to save its settings`() = runBlocking {
    FrontendSessions.appSession = session
    val project = ProjectImpl("save", "/tmp/save")
    try {
      FrontendSaveAndSyncHandlerListenerBeforeSave2(SaveAndSyncHandler.SaveTask(project, true), false).invokeSuspend()
    }
    finally {
      Disposer.dispose(project)
    }

    val model = assertInstanceOf(RdSaveSettingsRequest::class.java, executor.pollQueuedRequest()!!.model)
    assertEquals(true, model.forceSavingAllSettings)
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
