package com.jetbrains.rdserver.cef

import com.sun.net.httpserver.HttpServer
import org.cef.callback.CefCallback
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefPostData
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress

class BackendDefaultCefResourceHandlerTest {
  private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
    createContext("/echo") { exchange ->
      val body = ("${exchange.requestMethod} ${exchange.requestHeaders.getFirst("X-Test")} " +
                  String(exchange.requestBody.readAllBytes())).toByteArray()
      exchange.responseHeaders.add("Content-Type", "text/plain; charset=utf-8")
      exchange.sendResponseHeaders(201, body.size.toLong())
      exchange.responseBody.use { it.write(body) }
    }
    start()
  }

  private class Callback : CefCallback {
    var continued = false
    override fun Continue() { continued = true }
    override fun cancel() {}
  }

  @AfterEach
  fun stop() = server.stop(0)

  @Test
  fun `serves a request by fetching its url`() {
    val handler = BackendDefaultCefResourceHandler()
    val request = CefRequest().apply {
      url = "http://127.0.0.1:${server.address.port}/echo"
      method = "POST"
      setHeaderMap(mapOf("X-Test" to "yes"))
      postData = CefPostData("payload".toByteArray())
    }
    val callback = Callback()
    assertTrue(handler.processRequest(request, callback))
    assertTrue(callback.continued)

    val response = CefResponse()
    val length = IntRef()
    handler.getResponseHeaders(response, length, StringRef())
    assertEquals(201, response.status)
    assertEquals("text/plain", response.mimeType)
    assertEquals("text/plain; charset=utf-8", response.getHeaderByName("Content-Type"))

    val out = ByteArrayOutputStream()
    val chunk = ByteArray(4)
    val read = IntRef()
    while (handler.readResponse(chunk, chunk.size, read, callback)) out.write(chunk, 0, read.get())
    assertEquals("POST yes payload", out.toString())
    assertEquals(out.size(), length.get())
    handler.cancel()
  }

  @Test
  fun `a url that cannot be opened is refused and cancel before a request does nothing`() {
    val handler = BackendDefaultCefResourceHandler()
    handler.cancel()
    val callback = Callback()
    assertFalse(handler.processRequest(CefRequest().apply { url = "unknown-scheme://x" }, callback))
    assertFalse(callback.continued)
  }
}
