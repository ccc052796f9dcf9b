package com.intellij.cwm.service.http.requests

import com.jetbrains.codeWithMe.model.ConnectPayload
import java.net.URI

/** Reports a guest connection in the fallback form. */
class ConnectPayloadRequest(uri: URI, payload: ConnectPayload) : RpcRequest(uri, RpcService.session, "connectPayload", payload)
