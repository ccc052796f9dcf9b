package com.intellij.cwm.service.http.requests

import com.jetbrains.codeWithMe.model.DisconnectInfo
import java.net.URI

/** Reports a guest disconnection. */
class DisconnectRequest(uri: URI, info: DisconnectInfo) : RpcRequest(uri, RpcService.session, "disconnect", info)
