package com.intellij.cwm.service.http.requests

import com.jetbrains.codeWithMe.model.DisconnectParams
import java.net.URI

/** Reports a guest disconnection in the fallback form. */
class DisconnectPayloadRequest(uri: URI, params: DisconnectParams) : RpcRequest(uri, RpcService.session, "disconnectPayload", params)
