package com.jetbrains.rdserver.lifecycle

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.platform.split.connection.j.j.j.A
import com.intellij.platform.split.connection.j.j.j.Z
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class SessionLambdasTest {
  private val lifetime = LifetimeDefinition()
  private val appSession = RemoteAppSessionImpl(ClientId("guest-1"))
  private val calls = ArrayList<String>()
  private val listener = object : RemoteClientSessionListener {
    override fun beforeAppSessionInitialized(lifetime: LifetimeDefinition, session: RemoteAppSessionImpl) {
      calls += "app ${session.clientId.value}"
    }

    override fun beforeProjectSessionInitialized(lifetime: LifetimeDefinition, session: RemoteProjectSessionImpl) {
      calls += "project ${session.project.name}"
    }
  }

  @Test
  fun `process command line lambda reads the command line of a process id`() = runBlocking {
    val pid = ProcessHandle.current().pid().toInt()
    val commandLine = ProcessCommandLineLambda(pid)()
    assert(commandLine.contains("java")) { commandLine }
  }

  @Test
  fun `session init lambdas call the listener's before-initialized hooks`() = runBlocking {
    AppSessionInitLambda(listener, lifetime, appSession)(this)
    ProjectSessionInitLambda(listener, lifetime, RemoteProjectSessionImpl(ProjectImpl("demo", "/tmp/demo"), appSession))(this)
    assertEquals(listOf("app guest-1", "project demo"), calls)
  }

  @Test
  fun `client connection start lambda starts the connection within the lifetime`() = runBlocking {
    var startedIn: Lifetime? = null
    val established = object : Z {
      override val lifetime: Lifetime = this@SessionLambdasTest.lifetime
    }
    val connection = object : A {
      override suspend fun invoke(lifetime: Lifetime): Z = j(lifetime)
      override suspend fun j(lifetime: Lifetime): Z {
        startedIn = lifetime
        return established
      }
    }
    assertSame(established, ClientConnectionStartLambda(connection, lifetime)(this))
    assertSame(lifetime, startedIn)
  }
}
