// Stand-in for the IDE host: rd models of a browser shown on the frontend whose resources the backend serves
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

data class RdCefRequest(val url: String, val method: String, val headers: List<RdCefHeader>)

data class RdCefHeader(val name: String, val value: String)

data class RdCefResourceRequest(val request: RdCefRequest, val frame: RdCefFrame?)

class RdCefResponse(
  val status: Int,
  val errorCode: Int,
  val statusText: String,
  val mimeType: String,
  val headers: List<RdCefHeader>,
  val length: Int,
  val redirectUrl: String?,
) {
  /** Asks for the next chunk of the body, at most the given number of bytes. */
  val nextDataChunk: RdCall<Int, ByteArray> = RdCall()
}

class RdCefBrowser {
  val resourceRequest: RdCall<RdCefResourceRequest, RdCefResponse> = RdCall()
}
