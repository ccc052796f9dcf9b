package com.intellij.platform.rpc.split

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class ProtocolLambdasTest {
  @Test
  fun `each lambda hands back the protocol it was given`() = runBlocking {
    val server = Protocol("server")
    val client = Protocol("client")
    val serverProvider: suspend () -> IProtocol = ServerProtocolLambda(server)
    val clientProvider: suspend () -> IProtocol = ClientProtocolLambda(client)
    assertSame(server, serverProvider())
    assertSame(client, clientProvider())
  }
}
