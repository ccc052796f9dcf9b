package com.intellij.cwm.service.http.requests

import com.jetbrains.codeWithMe.model.ClientRequest
import java.net.URI

/** Passes a client request to the session service. */
class SendRequest(uri: URI, request: ClientRequest) : RpcRequest(uri, RpcService.session, "send", request)
