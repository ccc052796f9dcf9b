package com.intellij.cwm.http

import com.jetbrains.codeWithMe.model.ClientRequest
import com.jetbrains.codeWithMe.model.ConnectResponse
import com.jetbrains.codeWithMe.model.ConnectionTransport
import com.jetbrains.codeWithMe.model.ExecuteResponse
import com.jetbrains.codeWithMe.model.OneTimeToken
import com.jetbrains.codeWithMe.model.PayloadRequest
import java.net.URI

/**
 * The session service as a client sees it: reports of guest connections, requests, payloads, refreshes
 * and token exchange.
 */
interface RpcEndpoint {
  val uri: URI

  fun connect(transport: ConnectionTransport,
              connectionClientId: String,
              connectedClientMoniker: String?,
              connectedUserSubject: String?)

  fun disconnect(transport: ConnectionTransport,
                 connectionTimeMs: Long,
                 disconnectReason: String,
                 connectionClientId: String,
                 disconnectedClientMoniker: String?,
                 disconnectedUserSubject: String?)

  fun sendRequest(request: ClientRequest): ConnectResponse

  fun sendPayload(request: PayloadRequest): ExecuteResponse

  fun refresh()

  fun exchangeToken(oneTimeToken: String): OneTimeToken
}
