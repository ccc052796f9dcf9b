package com.jetbrains.rdserver.vfs

import com.intellij.codeWithMe.ClientId
import com.intellij.testFramework.LightVirtualFile
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class BindTest {
  @Test
  fun `files bound for one session from several threads at once get different ids`() {
    val session = RemoteAppSessionImpl(ClientId("binding-client"))
    val files = List(4000) { LightVirtualFile("file$it.txt") }
    val start = CountDownLatch(1)
    val pool = Executors.newFixedThreadPool(4)
    val bound = files.chunked(1000).map { chunk -> pool.submit(Callable { start.await(); chunk.map { it.bind(session) } }) }
    start.countDown()
    val ids = bound.flatMap { it.get() }
    pool.shutdown()
    assertEquals(files.size, ids.toSet().size)
  }
}
