/*
 * Serves a browser resource request by fetching its URL through java.net and handing the reply
 * back to CEF. processRequest runs first: it opens the shared connection and copies the headers,
 * method and post body onto it. getResponseHeaders and readResponse then read from that same
 * connection, with readResponse called repeatedly until it returns false. cancel closes the input
 * stream only once a connection exists.
 */
package com.jetbrains.rdserver.cef

import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import org.cef.callback.CefCallback
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse

class BackendDefaultCefResourceHandler : CefResourceHandler {
  private lateinit var connection: URLConnection

  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    try {
      connection = URL(request.url).openConnection()
      val headers = HashMap<String, String>().also { request.getHeaderMap(it) }
      for ((key, value) in headers) {
        connection.setRequestProperty(key, value)
      }
      (connection as? HttpURLConnection)?.apply {
        // A 3xx reply is not followed here; its status and headers pass through to the browser
        // unchanged.
        instanceFollowRedirects = false
        requestMethod = request.method
        request.postData.asByteArray()?.let { data ->
          doOutput = true
          // Writing the body sends it, so doOutput and requestMethod have to be set before this
          // call.
          outputStream.buffered().use { it.write(data) }
        }
      }
    }
    catch (e: IOException) {
      LOG.debug("failed to fetch the request: ${request.url}", e)
      return false
    }
    callback.Continue()
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLength: IntRef, redirectUrl: StringRef) {
    for ((key, value) in connection.headerFields) {
      // Only the status line has a null key. Repeated headers are joined into one value, for
      // example "a, b".
      if (key != null) response.setHeaderByName(key, value.joinToString(), true)
    }
    // Connections that are not HTTP, such as file URLs, report 200. A failed HTTP status read
    // reports -1.
    val code = (connection as? HttpURLConnection)?.let { conn ->
      try {
        conn.responseCode
      }
      catch (e: IOException) {
        LOG.debug("failed to read ", e)
        -1
      }
    } ?: 200
    response.status = code
    response.mimeType = connection.contentType?.let {
      // A value such as "text/html; charset=utf-8" becomes "text/html".
      val separator = it.indexOf(';')
      return@let if (separator == -1) it else it.substring(startIndex = 0, endIndex = separator)
    }
    // This is -1 when the length is unknown.
    responseLength.set(connection.contentLength)
  }

  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val n = try {
      connection.getInputStream().read(dataOut, 0, bytesToRead)
    }
    catch (e: IOException) {
      LOG.debug("Failed to read response ", e)
      -1
    }
    // The stream returns -1 at its end. A read of 0 also ends the transfer.
    return if (n > 0) {
      bytesRead.set(n)
      true
    }
    else {
      false
    }
  }

  override fun cancel() {
    // nothing to cancel if no request was started
    if (!::connection.isInitialized) return
    try {
      connection.getInputStream().close()
    }
    catch (e: IOException) {
      // ignore, it's after all cancel
    }
  }
}
