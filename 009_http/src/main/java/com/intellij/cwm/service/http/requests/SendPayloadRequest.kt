package com.intellij.cwm.service.http.requests

import com.jetbrains.codeWithMe.model.PayloadRequest
import java.net.URI

/** Sends a payload to the session service for execution. */
class SendPayloadRequest(uri: URI, request: PayloadRequest) : RpcRequest(uri, RpcService.session, "execute", request)
